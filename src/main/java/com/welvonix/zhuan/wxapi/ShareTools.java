/*
 * Loads a saved picture, builds a WeChat image message with a small JPEG thumbnail, and sends it
 * to a chat or to the timeline through the app's shared WeChat API object.
 */
package com.welvonix.zhuan.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.welvonix.common.utils.ToastUtil;
import com.welvonix.zhuan.MyApp;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Shares a picture file through WeChat.
 */
public class ShareTools {

    /**
     * Thumbnail width in pixels; the height follows the picture's aspect ratio.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * type "0" sends the picture to a friend (session), "1" to the timeline.
     */
    public static void sharedToWx(Context context, String type, String imgPath) {
        if (imgPath == null || !new File(imgPath).exists()) {
            ToastUtil.show(context, "分享图片还未生成，请稍后再试", Toast.LENGTH_SHORT);
            return;
        }
        Bitmap bmp = BitmapFactory.decodeFile(imgPath);
        if (bmp == null) {
            ToastUtil.show(context, "分享图片读取失败", Toast.LENGTH_SHORT);
            return;
        }
        WXImageObject imgObj = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // Integer math keeps the ratio: a 1080 x 1920 picture gives 150 * 1920 / 1080 = 266. For a
        // very wide picture the result would be 0, which max lifts to 1 so createScaledBitmap gets
        // a valid size.
        int thumbHeight = Math.max(1, THUMB_SIZE * bmp.getHeight() / bmp.getWidth());
        Bitmap thumb = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, thumbHeight, true);
        bmp.recycle();
        msg.thumbData = toJpegBytes(thumb);
        thumb.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        req.scene = "1".equals(type) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // initWx runs before sendReq so that MyApp.api is ready; a false result is reported as a
        // share failure.
        MyApp.getInstance().initWx();
        if (!MyApp.api.sendReq(req)) {
            ToastUtil.show(context, "分享失败，请检查是否已安装微信", Toast.LENGTH_SHORT);
        }
    }

    /**
     * JPEG bytes, lowering quality until under WeChat's 32 KB thumbnail limit.
     */
    private static byte[] toJpegBytes(Bitmap bitmap) {
        int quality = 90;
        byte[] bytes;
        // Quality steps down by 10 from 90; the last try is at 20, and its bytes are returned even
        // if they are still above the limit.
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            bytes = out.toByteArray();
            quality -= 10;
        } while (bytes.length > WXMediaMessage.THUMB_LENGTH_LIMIT && quality > 10);
        return bytes;
    }
}
