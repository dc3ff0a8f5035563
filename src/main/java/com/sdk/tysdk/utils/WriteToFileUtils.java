/*
 * Keeps a list of accounts in userinfo.txt under a tyysdk folder on external storage. Each record
 * is a JSON object with a user name and an AES-encrypted password, and records are joined by "=".
 * Saving goes writeToLoc, appendData, delUserName, then writeTxtToFile, which rewrites the whole
 * file each time. Reading goes getFileContent, then getUserInfo, which splits the text and
 * decrypts each password. The newest saved account is written first, and saving a user name again
 * replaces its earlier record.
 */
package com.sdk.tysdk.utils;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.sdk.tysdk.db.UserInfo;
import com.sdk.tysdk.utils.wxaes.AES;
import com.sdk.tysdk.utils.wxaes.AesException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WriteToFileUtils {

    /**
     * Does nothing unless external storage is mounted read-write. The folder is created here
     * because writeTxtToFile opens the file without creating its parent.
     */
    public static void writeToLoc(String userName,String password) {
        String diskState = Environment.getExternalStorageState();
        if (diskState.equals(Environment.MEDIA_MOUNTED)) {
            String loc = Environment.getExternalStorageDirectory() + "/tyysdk/";
            File dir = new File(loc);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            try {
                appendData(loc+"userinfo.txt",userName,password);
            }catch (Exception e){
                Log.w("TYYSDK", "ex : "+e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes any earlier record for userName first, so the re-read list no longer holds it and
     * the name appears once. The new record goes first, followed by the remaining accounts in file
     * order; each stored password is decrypted by getUserInfo and encrypted again by savePassword
     * before writing.
     */
    private static void appendData(String filePath,String userName,String password) {
        FileWriter fw = null;
        delUserName(userName);
        try {
            StringBuffer sb = new StringBuffer();
            List<UserInfo>list = getUserInfo();//从文件中获取List<UserInfo>
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName",userName);
            jsonObject.put("password",savePassword(password));
            sb.append(jsonObject);
            sb.append("=");
            try {
                // If getUserInfo returned null, the loop throws and the empty catch keeps only the
                // new record.
                for(int i=0;i<list.size();i++)
                {
                    JSONObject item = new JSONObject();
                    item.put("userName",list.get(i).username);
                    item.put("password",savePassword(list.get(i).password));
                    sb.append(item);
                    sb.append("=");
                }

            }catch (Exception e){}
            writeTxtToFile(sb.toString());
        } catch (Exception e) {
            Log.w("TYYSDK", "e : "+e.getMessage());
            e.printStackTrace();
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                    fw = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Reads the whole file as UTF-8 and puts a "\n" after each line, so any non-empty result ends
     * in "\n". A missing file is caught as FileNotFoundException and gives an empty string, as
     * does a path that is a folder or does not end in .txt.
     */
    public static String getFileContent(){
        String result = "";//定义一个结果存放变量
        String mFilePath = Environment.getExternalStorageDirectory() + "/tyysdk/userinfo.txt";
        File file = new File(mFilePath);//根据mFilePath 获取要读取的文件对象
        if(file.isDirectory()){//判断是不是文件夹
            Log.w("TYYSDK", "The File doesn't not exist "+file.getName().toString() + file.getPath().toString());
        }else{//如果是文件则读取
            if(file.getName().endsWith(".txt")){
                try {
                    InputStream instream = new FileInputStream(file);
                    InputStreamReader inputreader = new InputStreamReader(instream,"UTF-8");//按UTF-8编码读取
                    BufferedReader buffreader = new BufferedReader(inputreader);
                    String line = "";
                    while((line = buffreader.readLine()) != null){
                        result += line + "\n";//逐行读取
                    }
                    instream.close();//关闭输入流
                } catch (FileNotFoundException e) {
                    Log.w("TYYSDK", "The File doesn't not exist.");
                } catch (IOException e) {
                    Log.d("TestFile", e.getMessage());
                }
            }

        }
        return result;//返回结果
    }

    /**
     * Returns null when the file is missing or empty, otherwise a list that may be empty. Every
     * record ends with "=", so the last piece of the split is the trailing line break and the loop
     * stops before it: "{A}={B}=\n" splits into "{A}", "{B}" and "\n", and only the first two are
     * parsed.
     */
    public static List<UserInfo> getUserInfo(){
        if(TextUtils.isEmpty(getFileContent()))
        {
            return null;
        }
        List<UserInfo>list = new ArrayList<>();
        try {
            String []strings = getFileContent().split("=");

            for(int i=0;i<strings.length-1;i++)
            {
                try {//坏掉的一条跳过，后面的账号照读
                    JSONObject jsonObject = new JSONObject(strings[i]);
                    UserInfo userInfo = new UserInfo();
                    userInfo.username = jsonObject.getString("userName");
                    userInfo.password = readPassword(jsonObject.getString("password"));
                    list.add(userInfo);
                } catch (Exception e) {
                    Log.w("TYYSDK", "ex0000 : "+e.getMessage());
                }
            }
        }catch (Exception e){
            Log.w("TYYSDK", "ex0000 : "+e.getMessage());
        }

        return list;
    }


    /**
     * Rewrites the file with every record except those whose user name equals userName. When the
     * file is missing or empty, getUserInfo gives null, the loop throws into the empty catch, and
     * the file is written with only a line break, which later reads back as an empty list.
     */
    public static void delUserName(String userName)
    {
        List<UserInfo>list = getUserInfo();
        StringBuffer sb = new StringBuffer();
        try {
            for(int i=0;i<list.size();i++)
            {
                if(list.get(i).username.equals(userName))
                {
                    continue;
                }
                JSONObject item = new JSONObject();
                item.put("userName",list.get(i).username);
                item.put("password",savePassword(list.get(i).password));
                sb.append(item);
                sb.append("=");
            }

        }catch (Exception e){}
        writeTxtToFile(sb.toString());
    }



    /**
     * 保存前加密密码；去掉 Base64 末尾的「=」，它是文件里账号之间的分隔符
     */
    public static String savePassword(String password) throws AesException {
        return AES.encrypt(password).replace("=", "");
    }

    /**
     * 保存的密码是 AES 加密的；解不开的（早先明文保存的）原样返回
     */
    public static String readPassword(String saved) {
        try {
            return AES.decrypt(saved);
        } catch (Exception e) {
            return saved;
        }
    }

    /**
     * Replaces the file contents rather than appending, and adds "\r\n" so the text read back ends
     * in a line break after the last "=". Failures, such as a missing tyysdk folder, are only
     * logged.
     */
    private static void writeTxtToFile(String strcontent) {
        String path = Environment.getExternalStorageDirectory() + "/tyysdk/";
        String filename = "userinfo.txt";
        String strContent = strcontent+"\r\n";
        try {
            FileOutputStream os = new FileOutputStream(path+filename);
            byte[] bytes = strContent.getBytes("UTF-8");
            os.write(bytes);
            os.close();
        } catch (Exception e) {
            Log.w("TYYSDK", "Error on write File:" + e);
        }
    }
}
