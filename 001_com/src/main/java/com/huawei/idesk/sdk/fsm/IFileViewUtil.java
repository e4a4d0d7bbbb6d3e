package com.huawei.idesk.sdk.fsm;

import android.content.Context;

import com.huawei.idesk.sdk.exception.NoRMSAppFoundException;
import com.huawei.idesk.sdk.exception.NoWPSAppFoundException;

/**
 * 
 * fsm 打开文件接口
 * 
 */
public interface IFileViewUtil {
   
	
	/**
	 * @param context context
	 * @param path 文件全路径
	 * @param filePassword 文件解密密码
	 * @return 文件是否打开
	 * @throws NoWPSAppFoundException 
	 * @throws NoRMSAppFoundException 
	 */
	 public boolean openEncryptedFile(Context context, String path, String filePassword) throws NoWPSAppFoundException, NoRMSAppFoundException;
	 
	 
	/**
	 * 通过WPS打开文件
	 * @param context context
	 * @param path 文件全路径
	 * @param password 密码
	 * @return 是否在WPS打开文件
	 * @throws NoWPSAppFoundException
	 */
	public boolean openEncryptedFileInWPS(Context context, String path, String password) throws NoWPSAppFoundException;

	/**
	 * 判断文件是否是RMS加密文件
	 * @param path 文件路径
	 * @param phoneuuid 用户手机端唯一标识
	 * @return 是否是RMS文件	
	 */
	public boolean isRMSDoc(String path,byte[] phoneuuid) ;

	/**
	 * 判断文件是否是RMS加密文件
	 * @param path 文件路径
	 * @return 是否是RMS文件
	 */
	public boolean isRMSDoc(String path);

	/**
	 * 打开RMS加密文件
	 * @param context 上下文
	 * @param path 文件全路径
	 * @return 是否打开了RMS加密文件
	 * @throws NoRMSAppFoundException
	 */
	public boolean openRMSFile(Context context, String path) throws NoRMSAppFoundException;
	
    /**.
     * before call manager to open document to clear ClipBroad
     */
    public void clearClipboard(Context context);
    
    /**.
     * after call manager to open document to restore ClipBroad
     */
	public void restoreClipboard(Context context);
}
