/*
 * Builds a poster view whose background color depends on the poster index argument and whose code
 * text comes from the saved user. It then renders that view to a bitmap and writes it as a JPEG,
 * with a toast reporting the outcome.
 */
package com.belretra.xfdd.module.share;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belretra.xfdd.R;
import com.belretra.xfdd.data.model.UserInfo;
import com.belretra.xfdd.data.source.local.prefs.SecretPreferences;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.view.RxToast;

import java.io.File;

/**
 * One share poster (0 or 1) with the signed-in user's referral code.
 */
public class SharePosterFragment extends Fragment {

    private static final String ARG_POSTER = "arg_poster";
    /**
     * Indexed by the poster argument, so only 0 and 1 are valid; any other value throws
     * ArrayIndexOutOfBoundsException in onCreateView.
     */
    private static final int[] POSTER_COLORS = {R.color.colorPrimary, R.color.colorAccent};

    /**
     * Set in onCreateView; getBitmap and saveSharePoster read it, so they work only after the view
     * exists and has been laid out.
     */
    private View mPosterLayout;

    public static SharePosterFragment newInstance(int poster) {
        SharePosterFragment fragment = new SharePosterFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSTER, poster);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_poster, container, false);
        mPosterLayout = view.findViewById(R.id.poster_layout);
        mPosterLayout.setBackgroundResource(POSTER_COLORS[requireArguments().getInt(ARG_POSTER)]);
        UserInfo user = SecretPreferences.getUser();
        // With no saved user, the referral text keeps whatever the layout holds.
        if (user != null) {
            ((TextView) view.findViewById(R.id.referral_code_tv)).setText("推广码：" + user.getUReferralCode());
        }
        return view;
    }

    /**
     * The poster as it is drawn on screen.
     */
    public Bitmap getBitmap() {
        // A width or height of zero, as before layout, makes createBitmap throw. A 1080 by 1920
        // poster takes 1080 × 1920 × 4 bytes, about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(mPosterLayout.getWidth(), mPosterLayout.getHeight(), Bitmap.Config.ARGB_8888);
        mPosterLayout.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Saves the poster as a JPEG into the pictures folder and says where.
     */
    public void saveSharePoster() {
        // The millisecond timestamp gives each save its own file name, so earlier posters are not
        // overwritten.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "poster_" + System.currentTimeMillis() + ".jpg");
        if (RxImageTool.save(getBitmap(), file, Bitmap.CompressFormat.JPEG, true)) {
            RxToast.normal("保存成功 文件路径 " + file.getAbsolutePath());
        } else {
            RxToast.normal("保存失败");
        }
    }
}
