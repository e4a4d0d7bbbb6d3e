/*
 * Writes the body of a multipart POST upload. A HashMap of request parameters is streamed to the
 * connection: String values go out as plain parts, and DocVO values go out as a file part holding
 * only the byte range from the record's start position to its end position. bindThread must be
 * called before output, because entries are written only while a bound thread exists and is not
 * canceled. The same thread is checked before each buffer of file data, so canceling stops the
 * transfer between chunks.
 */
package com.huawei.mjet.request.edm.upload.method;

import android.content.Context;

import com.huawei.mjet.request.edm.upload.model.DocVO;
import com.huawei.mjet.request.thread.MPBaseThread;
import com.huawei.mjet.utility.LogTools;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 文件上传中POST请求方法基类.
 * 
 * <p>
 * 该方法主要做了对上传文件的流输出(即输出文件内容)
 * </p>
 * 
 */
public class MPUploadFilePostMethod extends MPUploadPostMethod {

	// 绑定的上传线程，用于判断任务是否已取消
	private MPBaseThread bindThread;

	/**
	 * Logs under the runtime subclass name, so subclasses log with their own name.
	 */
	private final String TAG = getClass().getSimpleName();
	
	/**
	 * 上传流的缓存长度，表示每读取一次流的长度.
	 * 
	 * <p>
	 * 大缓存大小占用内存，小缓存会增加读取次数
	 * </p>
	 */
	private int	bufferByteLength	= 4096;

	/**
	 * 
	 * @param context Android系统上下文
	 * @param url 文档服务地址(主要用于服务地址的头部).
	 * @param params 携带参数的请求对象.
	 * @param deviceId 设备标识
	 * @param soaToken Soa-Token
	 */
	public MPUploadFilePostMethod(Context context
			, String url
			, Object params
			, String deviceId
			, String soaToken) {
		super(context, url, params, deviceId, soaToken);
	}

	/**
	 * 
	 * @param context Android系统上下文
	 * @param url 文档服务地址(主要用于服务地址的头部).
	 * @param deviceId 设备标识
	 * @param soaToken Soa-Token
	 */
	public MPUploadFilePostMethod(Context context, String url, String deviceId,
			String soaToken) {
		super(context, url, deviceId, soaToken);
	}

	/**
	 * 绑定上传线程，输出过程中线程被取消时停止输出.
	 * @param bindThread 上传线程
	 */
	public void bindThread(MPBaseThread bindThread) {
		this.bindThread = bindThread;
	}

	@Override
	protected void setHttpURLConnectionParams(HttpURLConnection httpURLConnection)
	        throws ProtocolException, IOException {
		super.setHttpURLConnectionParams(httpURLConnection);
	}

	@Override
	protected void outputRequestParams() throws IOException {
		// Only a HashMap body is handled; a null body, a missing connection or any other parameter
		// type writes nothing and only logs.
		if(getRequestParams()  != null
				&&  getHttpURLConnection() != null
				&& getRequestParams() instanceof HashMap<?, ?>){
			@SuppressWarnings("unchecked")
			HashMap<String, Object> params = (HashMap<String,Object>)getRequestParams();
			BufferedOutputStream out = null;
			try {
				out = new BufferedOutputStream(getHttpURLConnection()
						.getOutputStream());
				if(out != null){
					outputRequestParams(params, out);
					out.flush();
				}
			}catch (IOException e) {
				LogTools.e(LOG_TAG, e.getMessage(), e);
				// The error is logged and rethrown so the caller sees the failure; the finally
				// block still closes the stream, and a failure while closing is only logged, so it
				// cannot replace the first exception.
				throw e;
			}finally{
				// 关闭流，释放内存资源.
				if(out != null)
					try {
						out.close();
					} catch (IOException e) {
						LogTools.e(LOG_TAG, e.getMessage(), e);
					}
			}
		}else{
			LogTools.e(LOG_TAG, "[Method:outputRequestParams]  request params "
					+ "is null "
					+ "or is not hashMap..");
		}
	}
	
	private void outputRequestParams(HashMap<String, Object> params,
        OutputStream outputStream) throws UnsupportedEncodingException, IOException {
		Iterator<Map.Entry<String, Object>> paramIterator = params
		        .entrySet().iterator();
		while (paramIterator.hasNext()) {
			Map.Entry<String, Object> element = paramIterator.next();
			String key = element.getKey();
			Object value = element.getValue();
			// 只有绑定了线程且未取消时才输出
			if(this.bindThread == null || this.bindThread.isCanceled())
				continue;
			// Values of any type other than String or DocVO are skipped without output.
			if(value instanceof String){
				// 文件路径等普通参数
				writeStringPart(outputStream, getPartBoundary(),
				        key, String.valueOf(value));
			}else if(value instanceof DocVO){
				// 文件数据参数内容
				DocVO docVO = (DocVO)value;
				// The file is reopened from the stored path, so it must still exist and hold at
				// least endPosition bytes; otherwise readFully fails with an EOFException.
				File file = new File(docVO.getFilePath());
				writeFilePart(outputStream, getPartBoundary(),
				        file
				        , docVO.getStartPosition()
				        , docVO.getEndPosition());
			}
		}		
	}
	
	/**
	 * 对文件进行流输出，写入文件内容.
	 * @param outputStream Http连接输出流
	 * @param boundary 流输出处理的分割线
	 * @param file 需要上传的文件对象
	 * @param startIndex 上传文件的---开始---处理位置(指定段上传)
	 * @param endIndex 上传文件的---末尾---处理位置(指定段上传)
	 * @exception IOException 输出过程中可能会抛出输出异常
	 */
	protected void writeFilePart(OutputStream outputStream
			, String boundary
			, File file
			, long startIndex
			, long endIndex) throws IOException {
		String start_boundary = "--" + boundary + "\r\n";
		String disposionBody = "Content-Disposition: form-data;name=\""
		        + "hw_upload_file" + "\";filename=\"" + file.getName() + "\""
		        + "\r\n";
		String start_boundaryBody = "Content-Type:application/octet-stream\r\n"
		        + "\r\n";

		// The part header is the boundary line, a Content-Disposition naming the field
		// hw_upload_file with the file's name, and an octet-stream Content-Type, followed by the
		// blank line that separates headers from data; the closing delimiter with trailing dashes
		// ends the whole multipart body.
		byte[] start_boundary_data = (start_boundary + disposionBody
		        + start_boundaryBody).getBytes(UTF8);
		byte[] end_boundary_data = ("\r\n--" + boundary + "--\r\n").getBytes(UTF8);

		outputStream.write(start_boundary_data);

		RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
		try {
			randomAccessFile.seek(startIndex);// 设置断点位置，就是开始上传文件的位置，开始位置改变立即生效

			// 按缓存大小输出文档流，以防消耗过多内存。
			long threadLength = endIndex - startIndex;
			byte[] bufferOut = new byte[bufferByteLength];
			long _blockCount;
			// Ceiling division of the range length by the buffer size. Example: a range of 10000
			// bytes with 4096-byte buffers gives 10000 / 4096 = 2 remainder 1808, so 3 blocks,
			// while exactly 8192 bytes gives 2. A zero-length range gives 0 blocks, so only the
			// header and closing delimiter are written.
			if (threadLength % bufferByteLength == 0)
				_blockCount = threadLength / bufferByteLength;
			else
				_blockCount = threadLength / bufferByteLength + 1;
			for (int i = 0; i < _blockCount; i++) {
				// On cancel the method returns before the closing delimiter is written; the
				// finally block still closes the file.
				if ((this.bindThread != null) && (this.bindThread.isCanceled())) {
					LogTools.p(TAG, "[Method:writeFilePart]Task is cancled.....");
					return;
				}
				int blockLength = bufferByteLength;

				// The last block takes the remainder: in the 10000-byte example it is 10000 - 2 *
				// 4096 = 1808 bytes, and a fresh array of exactly that size is used for it.
				if (i == (_blockCount - 1)) {
					blockLength	= Long.valueOf(threadLength
					        - (i * bufferByteLength)).intValue();
					bufferOut = new byte[blockLength];
				}
				randomAccessFile.readFully(bufferOut, 0, blockLength);
				outputStream.write(bufferOut, 0, blockLength);
			}

			outputStream.write(end_boundary_data);
		} finally {
			try {
				randomAccessFile.close();
			} catch (IOException e) {
				LogTools.e(LOG_TAG, e.getMessage(), e);
			}
		}
	}

}
