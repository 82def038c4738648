/*
 * Lets a subclass screen take a photo with the camera or pick an image, video or audio item from
 * media storage, can pass images through the system crop activity, and hands the final file path
 * to the subclass's photoResult. Each show method starts an activity for result, and
 * onActivityResult dispatches on the request code. Camera and album results either go straight to
 * photoResult or start a crop, whose result comes back as a second callback with REQUEST_CROP. The
 * fields isCrop, cropOneHalf, mCurrentPhotoUri, mCurrentPhotoPath and cropImagePath carry state
 * from each launch to its callback, so setCrop or setCropOneHalf must be called before the picture
 * is taken or picked.
 */
package com.lc.bererjiankang.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.os.EnvironmentCompat;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class BasePictureActivity extends BaseActivity {

    /**
     * Request codes are public, non-final instance fields, and onActivityResult compares against
     * whatever values they hold when the result arrives, so a subclass that changes one must do so
     * before launching and keep it unchanged until the callback.
     */
    public int REQUEST_CAMERA = 4001;                   // 拍照动作
    public int REQUEST_ALBUM = 4002;                   // 相册选取
    public int REQUEST_CROP = 4003;                   //  裁剪
    public int REQUEST_VIDEO = 4004;                   //  视频
    /**
     * Both paths are appended to the external storage root, so the crop folder sits inside the
     * picture folder.
     */
    public final String IMAGE_PATH = "/BerErJianKang";                              // 存储图片的路径名称
    public final String IMAGE_PATH_CROP = "/BerErJianKang/crop";               // 裁剪的文件路径
    /**
     * Once setCrop sets it, it stays true for every later request of this instance, since nothing
     * here resets it; it takes priority over cropOneHalf in onActivityResult.
     */
    private boolean isCrop;                       // 是否需要裁剪
    /**
     * Filled just before the camera starts and read when its result arrives; the camera writes
     * into this file and the path is not taken from the result intent.
     */
    private String mCurrentPhotoPath;       // 拍照时的Path
    /**
     * Holds the FileProvider URI of the camera file, or the picked item's URI after an album
     * result; on Android N and later the crop intent reads this URI rather than the path.
     */
    private Uri mCurrentPhotoUri;     // 拍照时的Uri
    /**
     * Chosen before the crop activity starts and handed to photoResult when REQUEST_CROP returns.
     */
    private String cropImagePath;                 // 裁剪时的图片地址
    private boolean cropOneHalf = false;


    /**
     * Selects a 3:2 crop at 750 by 500 pixels for later camera and album results, unless setCrop
     * has also been called.
     */
    public void setCropOneHalf() {
        cropOneHalf = true;
    }

    /**
     * 调用相机
     */
    public void showCamera() {
        // The picture folder is created first so the camera has a directory to write the new file
        // into.
        createFile(IMAGE_PATH);
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can handle image capture, nothing is started and no callback follows.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
                Log.e("-----", String.valueOf(photoFile));
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // createImageFile yields null when external storage is not mounted, and in that case
            // the camera is not launched.
            if (photoFile != null) {
                mCurrentPhotoPath = photoFile.getAbsolutePath();
                mCurrentPhotoUri = FileProvider.getUriForFile(this, "com.lc.bererjiankang.fileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCurrentPhotoUri);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Below Lollipop the write and read grants are also given explicitly to every
                // package that can handle the capture intent, rather than relying on the intent
                // flag alone.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                    List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        grantUriPermission(packageName, mCurrentPhotoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                }
                startActivityForResult(takePictureIntent, REQUEST_CAMERA);
            }
        }
    }

    /**
     * 调用相册
     */
    public void showAlbum() {
        // Only the picture folder is prepared; the picked image stays where it is and is resolved
        // to a file path later through getRealFilePath.
        createFile(IMAGE_PATH);
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * 从相册选择视频
     */
    public void showVideo() {
        createFile(IMAGE_PATH);
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                "video/*");
        startActivityForResult(intent, REQUEST_VIDEO);
    }

    /**
     * 从相册中选择音频
     */
    public void showAudio() {
        createFile(IMAGE_PATH);
        // Audio picks use REQUEST_VIDEO, so their result goes through the same branch as videos
        // and reaches photoResult as a resolved path.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_VIDEO);
    }

    /**
     * The camera or crop app may run while this screen is destroyed; its result then reaches a new
     * instance, which reads back here what the request left in these fields.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isCrop", isCrop);
        outState.putBoolean("cropOneHalf", cropOneHalf);
        outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
        outState.putParcelable("mCurrentPhotoUri", mCurrentPhotoUri);
        outState.putString("cropImagePath", cropImagePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getBoolean returns false, and getString and getParcelable return null, for keys the
        // bundle lacks, so a bundle without these entries resets the state.
        isCrop = savedInstanceState.getBoolean("isCrop");
        cropOneHalf = savedInstanceState.getBoolean("cropOneHalf");
        mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
        mCurrentPhotoUri = savedInstanceState.getParcelable("mCurrentPhotoUri");
        cropImagePath = savedInstanceState.getString("cropImagePath");
    }

    /**
     * 请求回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed camera, picker or crop returns here, so the subclass gets no
        // photoResult call in that case.
        if (resultCode != RESULT_OK) {
            return;
        }
        // 拍照
        if (requestCode == REQUEST_CAMERA) {
            // When both flags are set, isCrop wins and the square 500 by 500 crop is used.
            if (isCrop) { // 裁切
                cropping(mCurrentPhotoPath);
                Log.e("--相机拍照 文件真实路径--", mCurrentPhotoPath );
            } else if (cropOneHalf) {
                // 750 by 500 matches the 3:2 frame, since 750 / 500 = 1.5 = 3 / 2.
                cropping(mCurrentPhotoPath, 3, 2, 750, 500);
                Log.e("--相机拍照 文件真实路径--", mCurrentPhotoPath );
            } else { // 回调
                photoResult(mCurrentPhotoPath);
            }
            // 相册选取图片
        } else if (requestCode == REQUEST_ALBUM) {
            // The picked URI replaces the camera URI so that the crop on Android N and later reads
            // the chosen image.
            mCurrentPhotoUri = data.getData();
            if (isCrop) { // 裁切
                cropping(getRealFilePath(this, mCurrentPhotoUri));
                Log.e("--相册选取 文件真实路径--", getRealFilePath(this, mCurrentPhotoUri));
            } else if (cropOneHalf) {
                cropping(getRealFilePath(this, mCurrentPhotoUri), 3, 2, 750, 500);
                Log.e("--相册选取 文件真实路径--", getRealFilePath(this, mCurrentPhotoUri));
            } else { // 回调
                photoResult(getRealFilePath(this, mCurrentPhotoUri));
            }

        } else if (requestCode == REQUEST_CROP) {
            // 裁切图片回调
            photoResult(cropImagePath);
            // 相册选择视频
        } else if (requestCode == REQUEST_VIDEO) {
            // 回调
            photoResult(getRealFilePath(this, data.getData()));
        }
    }

    /**
     * 创建相机的文件，存储不可用时返回 null
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String imageFileName = getImageName();
        // The name comes from the current time to the second, so two captures in the same second
        // map to the same file; the file is not created here, because the camera app writes it
        // through the URI.
        File storageDir = new File(Environment.getExternalStorageDirectory() + IMAGE_PATH);
        File image = new File(storageDir, imageFileName);
        // The mounted check is made for the image's own location; any other state yields null,
        // which showCamera treats as no file.
        String storageState = EnvironmentCompat.getStorageState(image);
        if (!Environment.MEDIA_MOUNTED.equals(storageState)) {
            return null;
        }
        return image;
    }

    /**
     * 设置裁剪
     */
    public void setCrop() {
        this.isCrop = true;
    }

    /**
     * 裁切图片
     */
    private void cropping( String path) {
        File file;
        // 存SD 卡中
        if (existSDCard()) {
            // The crop output goes to the crop folder on external storage when it is mounted,
            // otherwise to the app cache directory.
            file = new File(Environment.getExternalStorageDirectory() + IMAGE_PATH_CROP, getImageName());
        } else {
            file = new File(getCacheDir(), getImageName());
        }
        createFile(IMAGE_PATH_CROP);
        // Stored before the crop starts because the REQUEST_CROP callback reads this path instead
        // of anything in the result intent.
        cropImagePath = file.getAbsolutePath();
        Log.e("--cropImagePath--", cropImagePath);

        Intent intent = new Intent("com.android.camera.action.CROP");
        // From Android N on, the input is the URI held in mCurrentPhotoUri with a read grant and
        // path is unused; earlier versions get a file URI built from path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(mCurrentPhotoUri, "image/*"); //设置Uri
            Log.e("---7.0 Uri---", "" + mCurrentPhotoUri);
        } else {
            intent.setDataAndType(Uri.fromFile(new File(path)), "image/*"); //设置Uri,path为手机中任意图片的路径
            Log.e("---4.0 Uri---", "" + Uri.fromFile(new File(path)));
        }
        // These extras are read by the crop activity: a 1:1 frame scaled to 500 by 500, written to
        // the output file instead of being returned as data.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1); // 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 500); // 裁剪图片的宽高
        intent.putExtra("outputY", 500);
        intent.putExtra("return-data", false); // 是否取消直接返回 Data
        intent.putExtra("output", Uri.fromFile(file)); // 返回的文件路径
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Same flow as the one-argument cropping, but with a frame of aspectX:aspectY and an output of
     * width by height, for example 3, 2, 750, 500 in the cropOneHalf case.
     */
    private void cropping( String path, int aspectX, int aspectY, int width, int height) {
        File file;
        // 存SD 卡中
        if (existSDCard()) {
            file = new File(Environment.getExternalStorageDirectory() + IMAGE_PATH_CROP, getImageName());
        } else {
            file = new File(getCacheDir(), getImageName());
        }
        createFile(IMAGE_PATH_CROP);
        cropImagePath = file.getAbsolutePath();
        Log.e("--cropImagePath--", cropImagePath);

        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(mCurrentPhotoUri, "image/*"); //设置Uri
            Log.e("---7.0 Uri---", "" + mCurrentPhotoUri);
        } else {
            intent.setDataAndType(Uri.fromFile(new File(path)), "image/*"); //设置Uri,path为手机中任意图片的路径
            Log.e("---4.0 Uri---", "" + Uri.fromFile(new File(path)));
        }
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX); // 裁剪框比例
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", width); // 裁剪图片的宽高
        intent.putExtra("outputY", height);
        intent.putExtra("return-data", false); // 是否取消直接返回 Data
        intent.putExtra("output", Uri.fromFile(file)); // 返回的文件路径
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * 回调的文件
     */
    public abstract void photoResult(String path);

    /**
     * 获取图片名称
     */
    public static String getImageName() {
        // Produces JPEG_ followed by an eight-digit date, an underscore, a six-digit time and
        // .jpg, formatted with the device's default locale.
        return String.format("JPEG_%s.jpg",
                new SimpleDateFormat("yyyyMMdd_HHmmss",
                        Locale.getDefault()).format(new Date()));
    }

    /**
     * 判断有无SD卡
     */
    public static boolean existSDCard() {
        // Only MEDIA_MOUNTED counts, so read-only or absent storage yields false.
        if (android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 创建文件
     */
    public static void createFile(String path) {
        String state;
        File folderFile;
        state = android.os.Environment.getExternalStorageState();
        folderFile = new File(Environment.getExternalStorageDirectory() + path);
        // Nothing is created when external storage is not mounted, and the result of mkdirs is not
        // checked.
        if (state.equals(android.os.Environment.MEDIA_MOUNTED)) {
            if (!folderFile.exists()) {
                folderFile.mkdirs();
            }
            // An empty .nomedia file keeps the media scanner from listing the folder's files in
            // galleries.
            File noMedia = new File(folderFile, ".nomedia");
            if (!noMedia.exists()) {
                try {
                    noMedia.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取实际文件路径
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        // A null URI gives null. A URI with no scheme or the file scheme returns its path, and a
        // content URI is queried for the DATA column of its first row; any other scheme, an empty
        // cursor or a missing column leaves the result null.
        if (null == uri)
            return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null,
                    null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {

                    int index = cursor
                            .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found, releasing the query's
                // resources.
                cursor.close();
            }
        }
        return data;
    }

}
