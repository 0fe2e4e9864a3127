package com.selvobex.dysh.wavefar.camera;

import android.app.Activity;

/**
 * 裁剪 initial_pic_path 为 outputX×outputY 的正方形，返回 finish_pic_path
 */
public class CropImage extends Activity {
}
