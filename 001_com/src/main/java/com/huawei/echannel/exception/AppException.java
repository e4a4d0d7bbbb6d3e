/*
 * Wraps a caught exception with a one-byte category and an integer code so callers can show a
 * user-facing message. The constructor is private, so other classes get instances from the static
 * factories. io and network pick the category from the concrete exception class. getMessage turns
 * the category into fixed Chinese text, except TYPE_APP, which passes through the wrapped
 * exception's own message. Because Debug is true, each construction also appends the wrapped stack
 * trace to a log file when external storage is mounted.
 */
package com.huawei.echannel.exception;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Date;

import org.apache.http.HttpException;

/**
 * 应用程序异常类：用于捕获异常和提示错误信息
 * 
 */
@SuppressLint("DefaultLocale")
public class AppException extends Exception 
{
	private static final long serialVersionUID = 1127456606840969394L;

	public final static byte    TYPE_NETWORK          = 0x01;
	public final static byte    TYPE_SOCKET           = 0x02;
	public final static byte    TYPE_HTTP_CODE        = 0x03;
	public final static byte    TYPE_HTTP_ERROR       = 0x04;
	public final static byte    TYPE_XML              = 0x05;
	public final static byte    TYPE_IO               = 0x06;
	public final static byte    TYPE_RUN              = 0x07;
	public final static byte    TYPE_APP              = 0x08;	//应用级异常
	
	private final byte type;
	private final int code;
	/**
	 * Null for instances made by http(int), which carry only a status code.
	 */
	private final Exception excep;
	private static final boolean Debug = true;
	
	/**
	 * Passing excp to super makes it the cause, so getCause and printed stack traces show the
	 * original failure.
	 */
	private AppException(byte type, int code, Exception excp) {
		super(excp);
		this.type = type;
		this.code = code;
		this.excep=excp;
		if(Debug)
			saveErrorLog(excp);
	}
	
	/**
	 * 获取错误码
	 * 
	 * @return
	 */
	public int getCode(){
		return this.code;
	}
	
	/**
	 * 获取APP异常类型
	 * 
	 * @return
	 */
	public int getType(){
		return this.type;
	}
	
	/**
	 * 获取Exception
	 * @return
	 */
	public Exception getExcep(){
		return excep;
	}
	
	/**
	 * 根据异常类型获取提示信息
	 */
	@Override
	public String getMessage(){
		String err = "";
		// getType widens the byte field to int, and the byte constants still match it as case
		// labels; an unknown type falls to default and yields an empty string.
		switch (getType()) {
		case TYPE_HTTP_CODE:
			// For example http(404) yields 网络异常，错误码：404.
			err = String.format("网络异常，错误码：%d",getCode());
			break;
		case TYPE_HTTP_ERROR:
			err = "网络异常，请求超时";
			break;
		case TYPE_SOCKET:
			err = "网络异常，请求超时";
			break;
		case TYPE_NETWORK:
			err = "网络连接失败，请检查网络设置";
			break;
		case TYPE_XML:
			err = "数据解析异常";
			break;
		case TYPE_IO:
			err = "文件流异常";
			break;
		case TYPE_RUN:
			err = "应用程序运行时异常";
			break;
		case TYPE_APP:
			// For app(message) this is exactly the message passed in.
			err = getExcep().getMessage();
			break;
		default:
			break;
		}
		
		return err;
	}
	
	/**
	 * 将错误日志写入文件
	 * 
	 * @param ex
	 */
	 public void saveErrorLog(Exception ex) {  
		    PrintWriter pw = null; 
		    FileWriter fw = null;
		    String logFileName = "errorlog.txt";
			String logFilePath = "";
			try { 
				// When storage is not mounted the path stays empty and the method returns below
				// without writing anything.
				if(android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)){
					logFilePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/echannel/log/";
					File dirFile = new File(logFilePath);
					if(!dirFile.exists()){
						dirFile.mkdirs();
					}
					logFilePath = logFilePath + logFileName;
				}
				if(logFilePath=="") {
					return;
				}
				File errLogFile = new File(logFilePath); 
				if(!errLogFile.exists()){
					errLogFile.createNewFile();
				}
				// The true flag opens the file in append mode, so earlier entries are kept and
				// each new trace follows a dated separator line.
				fw = new FileWriter(errLogFile, true);  
				pw = new PrintWriter(fw);  
				pw.println("--------------------"+(new Date().toLocaleString())+"---------------------");  
				ex.printStackTrace(pw);  
				pw.close();  
				fw.close(); 
			} catch (Exception e) { 
				// Logging failures are only printed, never rethrown, so building the exception
				// does not fail because of the log.
				e.printStackTrace(); 
			}finally{
				if(pw != null){pw.close();}
				if(fw != null){try {
					fw.close();
				} catch (IOException e) {
				}
				}
			}
	    }  
	
	/**
	 * 网络异常
	 * 
	 * @param code
	 * @return
	 */
	public static AppException http(int code) {
		return new AppException(TYPE_HTTP_CODE, code, null);
	}

	public static AppException http(Exception e) { 
		return new AppException(TYPE_HTTP_ERROR, 0, e);
	}
	
	public static AppException socket(Exception e) { 
		return new AppException(TYPE_SOCKET, 0, e);
	}
	
	public static AppException io(Exception e) { 
		// UnknownHostException and ConnectException are IOException subclasses, so they must be
		// tested first or they would be classed as TYPE_IO; exceptions that are not IOExceptions
		// become TYPE_RUN.
		if(e instanceof UnknownHostException || e instanceof ConnectException)
			return new AppException(TYPE_NETWORK, 0, e);
		else if(e instanceof IOException)
			return new AppException(TYPE_IO, 0, e);
		return run(e);
	}
	
	public static AppException xml(Exception e) {
		return new AppException(TYPE_XML, 0, e);
	}

	public static AppException network(Exception e) { 
		// ConnectException is a SocketException, so it is tested before the socket branch to get
		// TYPE_NETWORK; anything unmatched falls through to TYPE_HTTP_ERROR.
		if(e instanceof UnknownHostException || e instanceof ConnectException){
			return new AppException(TYPE_NETWORK, 0, e);
		}else if(e instanceof HttpException){
			return http(e);
		}else if(e instanceof SocketException){
			return socket(e);
		}
		return http(e);
	}
	
	public static AppException run(Exception e) { 
		return new AppException(TYPE_RUN, 0, e);
	}
	
	public static AppException app(String message) { 
		Exception e = new Exception(message);
		return new AppException(TYPE_APP, 0, e);
	}
}
