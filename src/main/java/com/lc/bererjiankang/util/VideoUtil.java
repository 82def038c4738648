/*
 * Reads video metadata through MediaMetadataRetriever. One method logs the duration of a file path
 * or http URL; the other returns a local file's duration as an int. Each call builds its own
 * retriever, sets the source, extracts values and releases the retriever in finally. No retriever
 * outlives a call, and exceptions are caught and logged instead of thrown to the caller.
 */
package com.lc.bererjiankang.util;

import android.media.MediaMetadataRetriever;
import android.util.Log;

import java.util.HashMap;

public class VideoUtil {

    // 用Android API 里提供的 MediaMetadataRetriever 得到视频的基本信息
    public static void getVideoInfo(String videoPath) {
        // 可支持文件路径，和 Url(http)
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (videoPath != null) {
                // The headers go with the request when the source is an http URL.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                retriever.setDataSource(videoPath,headers);
            }

            // The duration comes back as a string of milliseconds, or null when the key is absent,
            // and is only logged here.
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//播放时长单位为毫秒
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

            Log.e("TAG","MediaMetadataRetriever duration: "+time);
        } catch (Exception ex) {
            Log.e("TAG","MediaMetadataRetriever exception " + ex);
        } finally {
            // release() runs even after a failure, and its IOException is logged rather than
            // rethrown.
            try { retriever.release(); } catch (java.io.IOException e) { Log.e("TAG", "release failed " + e); }
        }

    }

    /**
     * 得到本地视频时长
     * @param url 视频路径
     * @return 本地视频时长
     */
    public static int getLocalVideoDuration(String url){
        // Stays 0 if anything fails, so a result of 0 can mean an empty video or an error.
        int duration = 0;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(url);
            // parseInt turns the millisecond string into an int: "125000" gives 125000. A null or
            // out-of-int-range value throws NumberFormatException, which is caught below and
            // leaves 0.
            duration=Integer.parseInt( mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        }catch(Exception e) {
            e.printStackTrace();
        } finally {
            try { mmr.release(); } catch (java.io.IOException e) { Log.e("TAG", "release failed " + e); }
        }
        return duration;
    }

}
