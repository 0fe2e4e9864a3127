/*
 * Uploads image files and a signed set of request fields to a fixed file service in one
 * multipart/form-data POST and returns the response body as text. The body is written by hand.
 * Each file becomes a part named file0, file1 and so on, followed by four text parts, Class,
 * Command, Attribute and Mac, and then the closing boundary. getMD5 signs the attribute XML
 * together with the current date and a token, and bytesToHex renders the digest. postImg blocks on
 * network I/O and returns null on any exception.
 */
package com.selvobex.dysh.zl;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * POST请求
 * 说明：报事上传图片接口
 * */ 
public class ZlHttpRequestPost {
	
	public static String postImg(File[] files ,String CommID){
		
			// The boundary must not occur inside any file's bytes or field values, or the server
			// will split the parts in the wrong places.
			String BOUNDARY = "9f8ba6a8-f6d8-4bef-9426-0f3c20d7ce13"; // 边界标识

			String END_DATA = "\r\n";
			String BOUNDARY_PRE = "--";
			// 普通表单字段的格式
			String pp = "Content-Disposition: form-data; name=\"%s\"" + END_DATA + END_DATA + "%s";
			// 文件字段的头部格式
			String fp = "Content-Disposition: form-data; name=\"%s\"; filename=\"%s\"" + END_DATA + "Content-Type: application/octet-stream" + END_DATA
					+ END_DATA;
			
			String url = "https://property.example/TWInterface/Service/Files.ashx";
			HttpURLConnection con = null;
			try {
				con = (HttpURLConnection) new URL(url).openConnection();
				// Post 请求不能使用缓存
				con.setDoInput(true);
				con.setDoOutput(true);
				con.setUseCaches(false);
				con.setRequestMethod("POST");
				con.setRequestProperty("Connection", "Keep-Alive");
				// 设置multipart边界
				con.setRequestProperty("Content-Type","multipart/form-data; boundary=" + BOUNDARY);
				DataOutputStream ds = new DataOutputStream(con.getOutputStream());

				// 上传文件处理
				for (int i = 0; i < files.length; i++) {
					File f = files[i];

					ds.writeBytes(BOUNDARY_PRE + BOUNDARY + END_DATA); // 分界线，必须加
					// Every file part is labelled application/octet-stream with a .png filename,
					// whatever the file actually holds.
					ds.writeBytes(String.format(fp, "file" + i, "file" + i + ".png")); // 发送fp，就是文件的请求格式的参数

					// 写入文件流
					FileInputStream fStream = new FileInputStream(f);
					int bufferSize = 1024;
					byte[] buffer = new byte[bufferSize];
					int length = -1;
					// 每次写入1024bytes
					try {
						while ((length = fStream.read(buffer)) != -1) {
							ds.write(buffer, 0, length);
						}
					} finally {
						fStream.close();
					}
					// This CRLF ends the file's content so that the next boundary starts on its
					// own line.
					ds.writeBytes(END_DATA); // 加换行
				}
				
				
				String Class = "Files";
				String Command = "SaveIncidentAcceptFiles";
				String Token = "FILES_TOKEN";
				String Attributes = "<attributes>" +
									"<Account>ACCOUNT</Account>"+
						        	"<LoginPwd>PASSWORD</LoginPwd>"+
									"<UserCode>000081</UserCode>"+
						        	"<CommID>"+ CommID +"</CommID></attributes>";
				//加码
				SimpleDateFormat   sdf   =   new   SimpleDateFormat( "yyyyMMdd");  
				// The Mac is the MD5 of Attributes, then today's date as eight yyyyMMdd digits in
				// the device's default time zone, then Token, so it changes from day to day.
				String Mac = getMD5(Attributes+sdf.format(new  Date())+Token);
				
				ds.writeBytes(BOUNDARY_PRE + BOUNDARY + END_DATA); // 分界线，必须加
				// writeBytes keeps only the low byte of each char, so field values must be ASCII
				// to arrive intact.
				ds.writeBytes(String.format(pp, "Class", Class)); // 请求参数
				ds.writeBytes(END_DATA);
				ds.writeBytes(BOUNDARY_PRE + BOUNDARY + END_DATA); // 分界线，必须加
				ds.writeBytes(String.format(pp, "Command", Command)); // 请求参数
				ds.writeBytes(END_DATA);
				ds.writeBytes(BOUNDARY_PRE + BOUNDARY + END_DATA); // 分界线，必须加
				ds.writeBytes(String.format(pp, "Attribute", Attributes)); // 请求参数
				ds.writeBytes(END_DATA);
				ds.writeBytes(BOUNDARY_PRE + BOUNDARY + END_DATA); // 分界线，必须加
				ds.writeBytes(String.format(pp, "Mac", Mac)); // 请求参数
				ds.writeBytes(END_DATA);
				
				
				// The closing boundary ends with an extra "--" and no trailing CRLF.
				ds.writeBytes(BOUNDARY_PRE + BOUNDARY + BOUNDARY_PRE); // 结束分界线

				ds.flush();

				// getInputStream throws for HTTP error statuses, and the catch turns that into a
				// null result.
				InputStream is = con.getInputStream();
				int ch;
				ByteArrayOutputStream b = new ByteArrayOutputStream();
				while ((ch = is.read()) != -1) {
					b.write(ch);
				}
				ds.close();
				// The response is decoded as UTF-8 regardless of any charset the server declares.
				return b.toString("UTF-8");
			} catch (Exception e) {
				return null;
			} finally {
				if (con != null) {
					con.disconnect();
				}
			}
		}

	
	
	/** MD5加码
	 * @param message
	 * @return
	 */
	public static String getMD5(String message) {  
        // This initial value is returned unchanged if digesting throws, after the stack trace is
        // printed.
        String md5str = "";  
        try {  
            //创建一个提供信息摘要算法的对象，初始化为md5算法对象  
            MessageDigest md = MessageDigest.getInstance("MD5");  
              
            //将字符串转换为字节数组  
            byte[] input = message.getBytes();  
              
            //计算字节数组的摘要  
            byte[] buff = md.digest(input);  
              
            //将byte转化为16进制数  
            md5str = bytesToHex(buff);  
              
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
       
        return md5str;        //返回MD5串  
    } 

   /**
    * 将byte转为16进制
    */
   public static String bytesToHex(byte[] bytes) {   
       StringBuffer md5str = new StringBuffer();   
       //把数组每一字节换成16进制连成md5字符串   
       int digital;   
       for (int i = 0; i < bytes.length; i++) {     
           // Java bytes are signed, and adding 256 maps -128..-1 onto 128..255; for example, -1
           // becomes 255 and prints "ff".
           digital = bytes[i];
            if (digital < 0) {      
           	 digital += 256;
           }
           // Pads values below 16 so that every byte gives exactly two hex digits; for example, 10
           // gives "0a".
           if (digital < 16){     
           	 md5str.append("0");  
           }
           md5str.append(Integer.toHexString(digital));   
       }   
       return md5str.toString().toLowerCase();
   }   
	
}
