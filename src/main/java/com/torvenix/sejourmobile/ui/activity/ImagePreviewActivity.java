/*
 * Shows one image in photoView, loaded through the app's Picasso instance from either a path
 * string or a drawable resource id that newInstance puts in the intent. It has no presenter and
 * loads nothing in the background, so all the work happens in onCreateView.
 */
package com.torvenix.sejourmobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.model.ImageDisplayStyle;
import com.torvenix.sejourmobile.core.util.UtilsImage;
import com.torvenix.sejourmobile.ui.base.BaseActivity;

public class ImagePreviewActivity extends BaseActivity {
    @BindView(R.id.photoView) ImageView photoView;


    /**
     * Both keys are always put, even when imageDir is null. A null imageDir shows the resource.
     */
    public static Intent newInstance(Context context, String imageDir, int resourceId) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("ImageDir", imageDir);
        intent.putExtra("resourceId", resourceId);
        return intent;
    }

    @Override
    public void onCreateView() {
        // ImageDir wins over resourceId. The resource id is used only when the intent has no
        // ImageDir value.
        if (getIntent().getStringExtra("ImageDir") != null) {
            UtilsImage.loadImage(SejourApplication.getInstance().getPicasso(), getIntent().getStringExtra("ImageDir"), photoView,
                    null, ImageDisplayStyle.MEMORY);
        } else if (getIntent().hasExtra("resourceId")) {
            // If the resource extra cannot be read, 0 is passed as the resource id.
            UtilsImage.loadImage(SejourApplication.getInstance().getPicasso(),
                    getIntent().getIntExtra("resourceId", 0), photoView, null, ImageDisplayStyle.MEMORY);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_imagepreview;
    }

    @Override
    public void initUi() {
        ButterKnife.bind(this);
    }

    /**
     * This screen has no presenter, so this hook is left empty.
     */
    @Override
    public void initPresenter() {

    }

    /**
     * The image loads in onCreateView, so no background loading is needed.
     */
    @Override
    public void onAsynchronousLoad() {

    }

}
