/*
 * Shows a full-screen info dialog whose top text, version line and body are rendered as HTML with
 * tappable links. newInstance packs the strings into the argument bundle, and onCreateView reads
 * them back. Taps on the version line are counted, and pressing OK sets the activity's secret
 * admin mode from that count.
 */
package com.quabevan.discussionlist;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class SlideshowDialogFragment extends DialogFragment {
    
    /**
     * The count must equal this exactly: six taps enable admin mode, while five or seven leave it
     * off.
     */
    static final int DEF_ClickCountToActivateAdmin = 6;

    int secretAdminClickCounter = 0;
    
    
    /**
     * Stores all four strings as fragment arguments so they survive re-creation; the keys must
     * match those read in onCreateView.
     */
    static SlideshowDialogFragment newInstance(String title, String toptext, String versionstring, String info) {
        SlideshowDialogFragment f = new SlideshowDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("toptext", toptext);
        args.putString("versionstring", versionstring);
        args.putString("info", info);
        f.setArguments(args);
        return f;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The icon is applied here, after onCreateView has requested the left-icon feature,
        // because it can only be set once that feature is on.
        getDialog().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.appicon);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dialog_slideshow, container, false);

        Button butt = v.findViewById(R.id.buttonOk);
        butt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity_App)getActivity()).set_secretAdminMode(isSecretAdminActivated());
                
                dismiss();
            }
        });
        
        
        // The left-icon feature has to be requested before the dialog's content is set up.
        getDialog().requestWindowFeature(Window.FEATURE_LEFT_ICON);

        // Fetch arguments from bundle and set title
        Bundle args = getArguments();
        String title = args.getString("title");
        getDialog().getWindow().setTitle(title);
        
        setInfo(v, args.getString("toptext"), 
                args.getString("versionstring"), 
                args.getString("info"));

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Set in onCreate, before the dialog is built, so that the full-screen theme takes effect.
        setStyle(STYLE_NORMAL, R.style.CbFullScreenDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        
        // safety check
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is not shown as a dialog, leaving no window to
        // size.
        if (dialog == null) {
            return;
        }
        //full-screen dialog
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setInfo(View v, String toptext, String versionstring, String info) {
        TextView tv_top     = v.findViewById(R.id.textView_toptext);
        TextView tv_version = v.findViewById(R.id.textView_versionstring);
        TextView tv_info    = v.findViewById(R.id.textView_info);
        
        tv_top.setText(Html.fromHtml(toptext));
        tv_top.setMovementMethod(LinkMovementMethod.getInstance());
        
        tv_version.setText(Html.fromHtml(versionstring));
        tv_version.setMovementMethod(LinkMovementMethod.getInstance());
        
        tv_info.setText(Html.fromHtml(info));
        tv_info.setMovementMethod(LinkMovementMethod.getInstance());
        
        //clicks on the version text count towards unlocking admin mode
        tv_version.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                secretAdminClickCounter++;
            }
        });
        
    }
    
    public boolean isSecretAdminActivated() {
        return secretAdminClickCounter == DEF_ClickCountToActivateAdmin;
    }
}
