/*
 * Stand-in for the media picker library's MediaPickerContract (not served; see README): hands on
 * to the system picker (ACTION_GET_CONTENT, image/*, several when max > 1), copies each picked Uri
 * into the app's cache and returns the file paths after the ones picked before, at most max in all.
 */
package com.doris.media.picker.result.contract;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;

import com.doris.media.picker.model.MediaModel;
import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.MediaPickerResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MediaPickerContract extends ActivityResultContract<MediaPickerParameter, MediaPickerResult> {
    private Context context;
    private MediaPickerParameter parameter;

    @Override
    public Intent createIntent(Context context, MediaPickerParameter input) {
        this.context = context.getApplicationContext();
        this.parameter = input;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (input.getMax() > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        return intent;
    }

    @Override
    public MediaPickerResult parseResult(int resultCode, Intent intent) {
        ArrayList<MediaModel> data = new ArrayList<>();
        if (parameter != null && parameter.getPickerData() != null) {
            data.addAll(parameter.getPickerData());
        }
        int earlier = data.size();
        if (resultCode == Activity.RESULT_OK && intent != null) {
            ArrayList<Uri> uris = new ArrayList<>();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (intent.getData() != null) {
                uris.add(intent.getData());
            }
            // Only the pictures that fit under max are copied.
            for (int i = 0; i < uris.size() && (parameter == null || data.size() < parameter.getMax()); i++) {
                String path = copyToCache(uris.get(i));
                if (path != null) {
                    data.add(new MediaModel(path));
                }
            }
        }
        if (data.size() == earlier) {
            return new MediaPickerResult(false, new ArrayList<>());
        }
        return new MediaPickerResult(true, data);
    }

    private String copyToCache(Uri uri) {
        File dir = new File(context.getCacheDir(), "picker");
        dir.mkdirs();
        String name = uri.getLastPathSegment();
        if (name == null || !name.contains(".")) {
            name = System.currentTimeMillis() + ".jpg";
        }
        File file = new File(dir, System.nanoTime() + "_" + new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
