package com.huawei.mjet.request.edm.upload.database;

import android.content.Context;

import com.huawei.mjet.datastorage.MPDbManager;
import com.huawei.mjet.datastorage.db.exception.DbException;
import com.huawei.mjet.datastorage.db.sqlite.WhereBuilder;
import com.huawei.mjet.request.edm.upload.model.DocVO;

/**
 * 上传文件相关状态(如：已上传断点位置) 数据库操作者管理类.
 * <p>
 * 主要上传时的数据保存化处理.
 * </p>
 * 同一文件，多个不同接口地址上传时，考虑将数据保存到同一张表处理。
 * <p>
 * 创建一个Manager实例，必须传入Context-Android上下文环境，建议使用ApplicationContext
 * 类型的Context传入，避免出现内存泄漏问题.
 */
public final class MPUploadDBManager {

	/**
	 * The one shared instance is created on the first getInstance call. Every later call returns
	 * it, whatever context is passed.
	 */
	private static MPUploadDBManager dbManager = null;

	// OR-Mapping 帮助类 对象
	private MPDbManager helper = null;

	private MPUploadDBManager(Context context) {
		helper = DBHelper.getDB(context);
	}

	/**
	 * 上传文件到数据库管理者，单例对象初始化方式.
	 * <p>
	 * 注意: 最好使用Android的<b>ApplicationContext</b>作为传入参数，避免参数中Context内存泄漏
	 * 到数据库管理类中，导致Context上下文释放不了，最终导致内存泄漏。
	 * </p>
	 * @param context
	 *            Android上下文，可以选择{@link Context#getApplicationContext()}.
	 * @return 单例对象.
	 */
	public static synchronized MPUploadDBManager getInstance(Context context){
		if (dbManager == null) {
			// Only the first context passed reaches DBHelper; contexts given to later calls are
			// never used.
			dbManager = new MPUploadDBManager(context);
		}
		return dbManager;
	}
	
	/**
	 * 保存文件数据到数据库.
	 * 以服务地址、文件路径、文件大小和用户名作为唯一性条件，已存在记录时转为更新.
	 * @param docVO 待保存数据.
	 */
	public synchronized void saveDocVO(DocVO docVO) throws DbException {
		if(docVO == null)
			throw new DbException("docVO is null");

		// Existence is checked with the four-field key, so saving the same service URL, path, size
		// and user name again updates the stored row instead of adding a second one.
		long count = getCount(docVO);
		
		if(count > 0){
			// 如果已存在记录，转而做更新操作
			updateDocVO(docVO);
		}else{
			// 不存在，保存
			helper.save(docVO);
		}
	}

	/**
	 * 对于所要传入的文档信息，对其每个字段的信息进行更新.
	 * <p>
	 * 如果需要更新部分字段，请使用方法：{@link #updateDocVO(DocVO, String...)}.
	 * </p>
	 * @param docVO 待更新数据.
	 */
	public synchronized void updateDocVO(DocVO docVO) throws DbException {
		if(docVO == null)
			throw new DbException("docVO is null");

		// 按每一个字段进行更新
		helper.update(docVO, getUniqueDocVO(docVO));
	}

	/**
	 * 对于所要传入的文档信息，对指定字段进行更新.
	 * @param docVO 待更新数据
	 * @param updateColumnNames 需要更新的字段名
	 */
	public synchronized void updateDocVO(DocVO docVO, String ... updateColumnNames) throws DbException {
		if(docVO == null)
			throw new DbException("docVO is null");

		// 更新指定字段的信息
		helper.update(docVO, getUniqueDocVO(docVO), updateColumnNames);
	}
	
	/**
	 * 删除数据库中对应的文档信息.
	 * @param docVO
	 * @throws DbException
	 */
	public synchronized void deleteDocVO(DocVO docVO) throws DbException {
		if(docVO == null)
			throw new DbException("docVO is null");

		// Deletes every row matching all four key fields, not just one.
		helper.delete(DocVO.class, getUniqueDocVO(docVO));
	}

	/**
	 * 查询指定条件的文档信息记录，返回第一条结果.
	 * @param docVO <b><font color="FF000">注意：</font></b>该参数对象，不用具体的文档所有属性值，
	 *            只需对服务地址、文件路径、文件大小和用户名进行赋值.
	 * @return 查询结果.
	 */
	public synchronized DocVO findDocVO(DocVO docVO) throws DbException {
		if(docVO == null)
			throw new DbException("docVO is null");

		// If several rows share the key, only the first one found is returned.
		return helper.findFirst(DocVO.class, getUniqueDocVO(docVO));
	}

	/**
	 * 所要上传的文档信息在数据库中是否已存在上传的记录.
	 * @param docVO 待判断的数据
	 * @return 用于说明数据库中是否存在该文档的上传记录，true => 是；false => 否.
	 */
	public boolean isUploaded(DocVO docVO) throws DbException {
		return dbManager.getCount(docVO) > 0;
		
	}
	
	/**
	 * 查询指定条件的文档信息记录数量.
	 * @param docVO
	 * @return
	 */
	public synchronized long getCount(DocVO docVO) throws DbException {
		if(docVO == null)
			throw new DbException("docVO is null");
		
		return helper.count(DocVO.class, getUniqueDocVO(docVO));
	}
	
	/**
	 * 构造一个唯一性条件
	 * @return ：WhereBuilder
	 */
	private synchronized WhereBuilder getUniqueDocVO(DocVO docVO) {
		// 唯一性条件
		WhereBuilder where = WhereBuilder.b();
		// Every public caller rejects a null docVO first, so the empty condition above is only a
		// fallback.
		if(docVO != null){
			where = WhereBuilder.b("serviceURL", "=", docVO.getServiceURL())
					.and("filePath", "=", docVO.getFilePath())
					.and("docSize", "=", docVO.getDocSize())
					.and("userName", "=", docVO.getUserName());
		}
		return where;
	}
	
}
