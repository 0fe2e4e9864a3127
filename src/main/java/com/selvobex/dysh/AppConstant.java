/*
 * Shared constants for the app: its name, a page size, a local broadcast action, a currency sign,
 * and storage paths built under one base directory.
 */
package com.selvobex.dysh;

public class AppConstant {

    /**程序名*/
    public static final String APP_NAME="dysh";
    public static final int PAGE_COUNT=20;


    /**本地广播*/
    public static final String ACTION_REFRESH="com.rl.xdd.ACTION_REFRESH";

    public static final String YUAN="\u00a5";

    /**
     * Each path below is concatenated once, when the class is initialized, so reassigning the
     * non-final FILE_BASE later leaves these paths unchanged.
     */
    public static class FileSdConstant {
        /**程序存储根目录*/
        public static  String FILE_BASE="/appdev/wjb/yz/";
        /**头像缓存*/
        public static final String FILE_PHOTO_CACHE_PATH=FILE_BASE+"photo/";
        public static final String FILE_YZ_APP_PATH=FILE_BASE+"app/";
        /**照片等上传到网络的缓存*/
        public static final String FILE_UPLOAD_CACHE_PATH=FILE_BASE+"upload/";
        public static final String FILE_SOUND=FILE_BASE+"sound/";

    }

}
