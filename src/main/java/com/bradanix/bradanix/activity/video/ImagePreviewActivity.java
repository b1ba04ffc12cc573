package com.bradanix.bradanix.activity.video;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.common.ImageUtil;

/**
 * Full-screen, zoomable preview of one image: a picked image not yet uploaded (extra "bitmap") or an
 * image file, local path or site url (extra "url"); extra "fileName" is shown as its title.
 */
public class ImagePreviewActivity extends ServiceConsumerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        getSupportActionBar().hide();

        ImageView imageView = findViewById(R.id.imagePreview);
        TextView nameTextView = findViewById(R.id.imagePreviewName);
        nameTextView.setText(getIntent().getStringExtra("fileName"));

        findViewById(R.id.imagePreviewClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Bitmap bitmap = getIntent().getParcelableExtra("bitmap");
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            // a site url gets the session token; a local path is loaded as it is
            Glide.with(this).load(ImageUtil.authUrl(getIntent().getStringExtra("url"))).into(imageView);
        }
    }
}
