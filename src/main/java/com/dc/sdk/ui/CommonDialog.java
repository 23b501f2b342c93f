/*
 * Builds and configures a dialog window from settings collected by a chained Builder. Each Builder
 * setter writes into one DialogParams holder. create() constructs the dialog with the stored
 * context and theme, then passes the holder to apply(), which inflates or adopts the content view
 * and sets cancelability, position, size, gravity and animation on the window. After create()
 * returns, the view helpers look up children in that content view by id.
 */
package com.dc.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dc.sdk.utils.ResourceHelper;

public class CommonDialog extends Dialog{
    /**
     * Content view chosen in apply(): the caller's View if one was set, otherwise one inflated
     * from the layout id.
     */
    private View mDialogView;
    public CommonDialog(Context context, int themeResId) {
        super(context,themeResId);
    }

    /**
     * Works only after create(). Before apply() sets the content view, findViewById finds no such
     * child and returns null, so this call throws NullPointerException.
     */
    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        findViewById(viewId).setOnClickListener(listener);
    }
    /**
     * The id must belong to a TextView or a subclass, otherwise the cast throws
     * ClassCastException. The same create() precondition as setOnClickListener applies.
     */
    public void setText(int viewId, String text) {
        ((TextView)findViewById(viewId)).setText(text);
    }

    public View getView(int viewId) {
        return findViewById(viewId);
    }


    private void apply(Builder.DialogParams P){
        // Neither a View nor a layout id was given, so the dialog would have no content and
        // building stops here.
        if (P.mView == null && P.mViewLayoutResId==0){
            throw new NullPointerException("请设置布局!!! 请检查是否有拷贝布局文件到项目中");
        }
        mDialogView = P.mView;
        if (mDialogView == null){
            mDialogView = View.inflate(P.context, P.mViewLayoutResId , null);
        }
        // With no title bar, the window feature has to be requested before any content is added,
        // so setContentView is put off to the final step of this method.
        if (P.mNoTitle){
            requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题栏
        }
        // With the title bar kept there is no feature request that must come first, so the content
        // is set right away.
        if (P.mNoTitle==false){
            setContentView(mDialogView);
        }
        setCancelable(P.mCancelable);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Offsets from the position that the gravity defines; both default to 0.
        lp.x = P.xPosition;
        lp.y = P.yPosition;
        onWindowAttributesChanged(lp);

        // Width and height are passed through unchanged, so the default of 0 reaches
        // window.setLayout as 0 unless setWidth/setHeight supplied a pixel size or a layout
        // constant such as MATCH_PARENT.
        lp.width = P.mWidth;
        lp.height =P.mHeight;
        setWidthAndHeight(lp,window);
        window.setGravity(P.mGravity);
        window.getDecorView().setDrawingCacheEnabled(true);
        window.getDecorView().buildDrawingCache();
        if (P.mAnimation != 0){
            window.setWindowAnimations(P.mAnimation);
        }
        if (P.mNoTitle==true){
            setContentView(mDialogView);
        }
    }
    /**
     * Applies the size twice: once through setLayout, and again by writing the attributes back to
     * this dialog's window.
     */
    public void setWidthAndHeight(WindowManager.LayoutParams lp,Window window){
        window.setLayout(lp.width,lp.height);
        getWindow().setAttributes(lp);
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void onEvent(){

    }

    /**
     * Fluent builder: each setter returns this so calls chain, and a later setter overwrites an
     * earlier value.
     */
    public static class Builder  {
        private final DialogParams P;

        public Builder(Context context) {
            // Theme id resolved by ResourceHelper from the name R.style.sdkn_dialog.
            this(context, ResourceHelper.getIdentifier(context, "R.style.sdkn_dialog"));
        }

        public Builder(Context context, int themeResId) {
            P = new DialogParams(context, themeResId);
        }
        /**
         * The two setView overloads clear each other's field, so whichever is called last decides
         * the content.
         */
        public Builder setView(int LayoutResId) {
            P.mView = null;
            P.mViewLayoutResId = LayoutResId;
            return this;
        }
        public Builder setView(View view) {
            P.mView = view;
            P.mViewLayoutResId = 0;
            return this;
        }
        public Builder setWidth(int width) {
            P.mWidth = width;
            return this;
        }
        public Builder setHeight(int height) {
            P.mHeight = height;
            return this;
        }

        public Builder setLayoutParams(int xposition,int yposition) {
            P.xPosition = xposition;
            P.yPosition = yposition;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            P.mCancelable = cancelable;
            return this;
        }
        public Builder setNoTitle(boolean noTitle) {
            P.mNoTitle = noTitle;
            return this;
        }
        public Builder setGravity(int gravity) {
            P.mGravity = gravity;
            return this;
        }
        public Builder showAnimation(int styleResId) {
            P.mAnimation = styleResId;
            return this;
        }

        /**
         * Each call builds a new dialog from the params as they stand at that moment.
         */
        public CommonDialog create() {
            final CommonDialog dialog = new CommonDialog(P.context,P.themeResId);
            dialog.apply(P);
            return dialog;
        }

        /**
         * Holder of builder settings. Defaults are centered, cancelable, no title bar, no
         * animation, and zero offsets and size.
         */
        private static class DialogParams {
            public int mViewLayoutResId = 0;
            public View mView = null;
            public int mWidth = 0;
            public int mHeight = 0;
            public int mGravity = Gravity.CENTER;
            public boolean mCancelable = true;
            public int mAnimation = 0;
            public boolean mNoTitle=true;
            public Context context;
            public int themeResId = 0;
            public int xPosition=0;
            public int yPosition=0;

            private DialogParams(Context context, int themeResId) {
                this.context = context;
                this.themeResId = themeResId;
            }
        }
    }
}
