package com.huawei.mjet.request.edm.upload;

import com.huawei.mjet.request.edm.upload.model.DocVO;

/**
 * 启动上传后可设置此监听器，监听上传的状态
 * 
 *
 */

public interface IUploadListener {
	
	/**
	 * 上传进度
	 * 
	 * @param docVO
	 */
	void uploadProgress(DocVO docVO);

	/**
	 * 上传成功
	 * 
	 * @param docVO
	 */
	void uploadSucceed(DocVO docVO);

	/**
	 * 上传失败
	 * 
	 * @param docVO
	 */
	void uploadFailure(DocVO docVO);
}
