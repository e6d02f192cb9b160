/*
 * Provides a form for sending a tip (爆料): text, contact information, contact name and a photo
 * taken with the camera or picked from the album. onCreate inflates the photo popup and wires each
 * button to a POQDViewSetOnClickListener keyed by an entry of QDMBidPopupwindow or QDMBidMessage.
 * It also publishes the preview ImageView through the static POQDConstant.BidImageView so that
 * shared code can reach it. The camera or album result comes back in onActivityResult, which
 * copies the picture with POQDActivityMethod.saveBitmap into a file in external storage.
 */
package com.ellero.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melnedor.activity.base.POQDBaseActivity;
import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.utils.ActivityManager;
import com.melnedor.utils.POQDActivityMethod;
import com.melnedor.views.POQDPopupWindowInit;
import com.qdxwModel.afinal.annotation.view.ViewInject;

import java.io.FileNotFoundException;
import java.io.IOException;

public class POQDBidActivity extends POQDBaseActivity {

    @ViewInject(id = R.id.activity_title_layout_titlename)
    TextView activity_title_layout_titlename;
    @ViewInject(id = R.id.activity_baoliao_addphoto_button)
    Button activity_baoliao_addphoto_button;
    @ViewInject(id = R.id.activity_baoliao_context)
    EditText activity_baoliao_context;
    @ViewInject(id = R.id.activity_baoliao_contact_information)
    EditText activity_baoliao_contact_information;
    @ViewInject(id = R.id.activity_baoliao_contact_name)
    EditText activity_baoliao_contact_name;
    @ViewInject(id = R.id.activity_baoliao_submit_button)
    Button activity_baoliao_submit_button;
    @ViewInject(id = R.id.activity_bid_popup_layout)
    LinearLayout activity_bid_popup_layout;
    @ViewInject(id = R.id.activity_baoliao_image)
    ImageView activity_baoliao_image;
    @ViewInject(id = R.id.activity_title_layout_backimg)
    ImageView activity_title_layout_backimg;

    /**
     * Built by POQDPopupWindowInit and handed to the add-photo button's listener together with the
     * popup layout.
     */
    PopupWindow activity_bid_popu;
    Button popupwindow_photo_photograph;
    Button popupwindow_photo_album;
    Button popupwindow_photo_cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baoliao_layout);
        ActivityManager.getInstance().addActivity(this);
        activity_title_layout_titlename.setText("爆料");
        activity_title_layout_backimg.setVisibility(View.VISIBLE);
        View shareLinearLayout = LayoutInflater.from(this).inflate(
                R.layout.popupwindow_photo_layout, null);
        // An alpha of 80 out of 255 leaves the popup background about 31% opaque.
        shareLinearLayout.getBackground().setAlpha(80);
        // Assigned before the listener below is attached to it, since that listener takes the
        // static field.
        POQDConstant.BidImageView = activity_baoliao_image;
        // 为选图弹出窗口的界面上的控件设置事件
        popupwindow_photo_cancel = (Button) shareLinearLayout
                .findViewById(R.id.popupwindow_photo_cancel);
        popupwindow_photo_photograph = (Button) shareLinearLayout
                .findViewById(R.id.popupwindow_photo_photograph);
        popupwindow_photo_album = (Button) shareLinearLayout
                .findViewById(R.id.popupwindow_photo_album);
        // Tapping the preview image is handled under key index 3 of QDMBidPopupwindow; album,
        // camera and cancel below use indexes 0, 1 and 2.
        new POQDViewSetOnClickListener(this, POQDConstant.BidImageView,
                POQDConstant.QDMBidPopupwindow[3]);
        new POQDViewSetOnClickListener(this, popupwindow_photo_album,
                POQDConstant.QDMBidPopupwindow[0], activity_bid_popup_layout);
        new POQDViewSetOnClickListener(this, popupwindow_photo_photograph,
                POQDConstant.QDMBidPopupwindow[1], activity_bid_popup_layout);
        new POQDViewSetOnClickListener(this, popupwindow_photo_cancel,
                POQDConstant.QDMBidPopupwindow[2], activity_bid_popup_layout);
        // Init() takes no arguments, so it builds the popup from the view given to the constructor
        // on this line; the order of the two calls matters.
        new POQDPopupWindowInit(shareLinearLayout);
        activity_bid_popu = POQDPopupWindowInit.Init();
        new POQDViewSetOnClickListener(this, activity_baoliao_addphoto_button,
                POQDConstant.QDMBidMessage[1], activity_bid_popu,
                activity_bid_popup_layout);
        // The submit listener receives the three text fields and reads them when the button is
        // tapped.
        new POQDViewSetOnClickListener(this, activity_baoliao_submit_button,
                POQDConstant.QDMBidMessage[0], activity_baoliao_context,
                activity_baoliao_contact_information,
                activity_baoliao_contact_name);
        new POQDViewSetOnClickListener(this, activity_title_layout_backimg,
                "activity_title_layout_titlename");
    }

    /**
     * Only RESULT_OK is handled, and cancelled or failed results are ignored. TAKE_PICTURE works on
     * fixed files in external storage; CHOOSE_PICTURE handles a picture chosen from the album.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            // The camera has written image.jpg; saveBitmap is given it as the source and
            // image1.jpg as the target.
            case POQDConstant.TAKE_PICTURE:
                POQDActivityMethod
                        .saveBitmap(
                                Environment.getExternalStorageDirectory()
                                        + "/image.jpg",
                                Environment.getExternalStorageDirectory()
                                        + "/image1.jpg");
                break;
            case POQDConstant.CHOOSE_PICTURE:
                /*
                 * 从相册中回来之后加载图片路径
                 */
                ContentResolver resolver = getContentResolver();
                // An album result is expected to carry the picked content Uri in data.
                Uri originalUri = data.getData();
                try {
                    try {
                        MediaStore.Images.Media.getBitmap(resolver,
                                originalUri);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                    String[] proj = { MediaStore.Images.Media.DATA };
                    // Querying the DATA column turns the content Uri into a file path;
                    // managedQuery leaves the cursor's lifetime to the activity.
                    Cursor cursor = managedQuery(originalUri, proj, null, null,
                            null);
                    int column_index = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    // Only the first row is read, as the Uri points to a single image.
                    cursor.moveToFirst();
                    String path = cursor.getString(column_index);
                    // The path is kept in a static field for other code to read.
                    POQDConstant.IMG_URl = path;
                    // The picked picture is copied into image2.jpg, separate from the camera's
                    // image1.jpg.
                    POQDActivityMethod
                            .saveBitmap(path,
                                    Environment.getExternalStorageDirectory()
                                            + "/image2.jpg");
                    System.gc();
                    // The bitmap held in BidBitmap is recycled if one exists.
                    if (POQDConstant.BidBitmap != null) {
                        POQDConstant.BidBitmap.recycle();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
            }
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and Menu is consumed without action; other keys go to the
        // default handling.
        boolean returnBoolean = true;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            finish();
            break;
        case KeyEvent.KEYCODE_MENU:

            break;
        default:
            returnBoolean = super.onKeyDown(keyCode, event);
            break;
        }
        return returnBoolean;
    }

}
