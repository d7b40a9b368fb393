/*
 * A custom list row that inflates a fixed layout into itself, binds its child views and styles
 * them from XML attributes. The parts are a left icon, either one center title or a stacked top
 * and bottom title pair, a right image, a right text and a divider. Only the two-argument
 * constructor calls initAttributes, so the child view fields, and the setters that use them,
 * depend on the view having been built from XML. Afterwards, setRightTextChar and setRightTextId
 * change the right text, and setSrcDimens redraws the left icon at the sizes read from the
 * attributes.
 */
package com.melbeno.ptu.personalcenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.melbeno.ptu.R;
import com.melbeno.ptu.utility.DensityUtils;

public class CommonListItemView extends RelativeLayout {
    ImageView leftIcon;
    TextView topTitle;
    TextView centerTitle;
    TextView bottomTitle;
    View rightLayout;
    ImageView rightImage;
    TextView rightText;
    View twoTitleLayout;
    View itemLayout;
    //左边icon宽高
    int iconWidth=-1;
    /**
     * Both sizes stay -1 unless the XML supplies them, and setSrcDimens treats any value of zero
     * or less as unset.
     */
    int iconHeight=-1;
    View dividerView;

    /**
     * Loads a drawable from resources. On API 21 and later it uses the overload that takes a
     * theme, passed as null, and below that the older single-argument overload.
     */
    public Drawable getCompatDrawable(@DrawableRes int id){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            return getResources().getDrawable(id,null);
        }else{
            return getResources().getDrawable(id);
        }
    }

    public CommonListItemView(Context context) {
        super(context);
    }

    public CommonListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes( context,  attrs) ;
    }

    public void initAttributes(Context context, AttributeSet attrs) {
        // Inflating with this view as the root attaches the layout's views as children, which is
        // why the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_common_list_view, this);
        leftIcon=(ImageView)findViewById(R.id.iv_left);
        twoTitleLayout=findViewById(R.id.rv_tv_two_title);
        topTitle=(TextView)findViewById(R.id.tv_item_top_title);
        bottomTitle=(TextView)findViewById(R.id.tv_item_bottom_title);
        centerTitle=(TextView)findViewById(R.id.tv_item_center_title);
        rightLayout=findViewById(R.id.rv_right);
        rightImage=(ImageView)findViewById(R.id.iv_right_img);
        rightText=(TextView)findViewById(R.id.tv_right_text);
        itemLayout=findViewById(R.id.rv_item);
        dividerView=findViewById(R.id.view_divider);

        // 下标对应 R.styleable.CommonListItemView 中的属性顺序
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonListItemView);
        //左边icon设置
        Drawable srcDrawable = typedArray.getDrawable(1);
        iconWidth=typedArray.getDimensionPixelSize(3,-1);
        iconHeight=typedArray.getDimensionPixelOffset(2,-1);
        // setSrcDimens runs after setImageDrawable. It does nothing unless both sizes were given
        // as positive values.
        if(srcDrawable!=null){
            leftIcon.setImageDrawable(srcDrawable);
            setSrcDimens(srcDrawable);
        }
        //上下title
        boolean rightTwoTitle=typedArray.getBoolean(19,false);
        // GONE takes the top and bottom title block out of layout entirely, and the block stays
        // hidden when the boolean attribute is absent.
        twoTitleLayout.setVisibility(rightTwoTitle?VISIBLE:GONE);
        String topTitleText=typedArray.getString(16);
        // The top, bottom, center and right defaults all go through DensityUtils.dp2px first.
        float topTitleSize=typedArray.getDimension(18,DensityUtils.dp2px(context,16));
        int topTitleColor=typedArray.getColor(17,ContextCompat.getColor(context,R.color.black_8a000000));
        topTitle.setText(topTitleText);
        topTitle.setTextColor(topTitleColor);
        // getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX and is
        // not scaled a second time.
        topTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,topTitleSize);

        String bottomTitleText=typedArray.getString(10);
        float bottomTitleSize=typedArray.getDimension(12,DensityUtils.dp2px(context,12));
        int bottomTitleColor=typedArray.getColor(11,ContextCompat.getColor(context,R.color.black_8a000000));
        bottomTitle.setText(bottomTitleText);
        bottomTitle.setTextColor(bottomTitleColor);
        bottomTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,bottomTitleSize);

        String centerTitleText=typedArray.getString(13);
        float centerTitleSize=typedArray.getDimension(15,DensityUtils.dp2px(context,16));
        int centerTitleColor=typedArray.getColor(14,ContextCompat.getColor(context,R.color.black_de000000));
        centerTitle.setText(centerTitleText);
        centerTitle.setTextColor(centerTitleColor);
        centerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,centerTitleSize);

        boolean rightImgVisible=typedArray.getBoolean(5,false);
        // The right image's visibility is read separately from its drawable, so a drawable given
        // without the visibility flag stays hidden.
        rightImage.setVisibility(rightImgVisible?VISIBLE:GONE);
        Drawable rightImageDrawable = typedArray.getDrawable(4);
        if(rightImageDrawable!=null){
            rightImage.setImageDrawable(rightImageDrawable);
        }

        boolean rightTextVisible=typedArray.getBoolean(9,false);
        rightText.setVisibility(rightTextVisible?VISIBLE:GONE);
        String rightTextText=typedArray.getString(6);
        float rightTextSize=typedArray.getDimension(8,DensityUtils.dp2px(context,12));
        int rightTextColor=typedArray.getColor(7,ContextCompat.getColor(context,R.color.black_8a000000));
        rightText.setText(rightTextText);
        rightText.setTextColor(rightTextColor);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX,rightTextSize);
        boolean dividerVisible = typedArray.getBoolean(0, false);
        // Unlike the other optional parts, a hidden divider uses INVISIBLE, so it keeps its space
        // in the layout.
        dividerView.setVisibility(dividerVisible?View.VISIBLE:View.INVISIBLE);
        // The TypedArray is recycled only after every index has been read, and it must not be read
        // from after this.
        typedArray.recycle();
    }
    /**
     * Both setters write straight to rightText and leave its visibility as the attributes set it.
     */
    public void setRightTextChar(CharSequence charSequence){
        rightText.setText(charSequence);
    }
    public void setRightTextId(@StringRes int id){
        rightText.setText(id);
    }


    //设置左边图片宽高
    public void setSrcDimens(Drawable drawable){
        // Draws the drawable into a new ARGB_8888 bitmap of exactly iconWidth by iconHeight and
        // shows that bitmap instead; at 48 by 48 pixels the bitmap takes 48*48*4 = 9216 bytes. If
        // either size is unset, the image already shown is left as it is.
        if(iconWidth>0&&iconHeight>0){
            Bitmap bitmap = Bitmap.createBitmap(iconWidth, iconHeight, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            // setBounds changes the passed drawable's own bounds, so the drawable keeps this size
            // after the call.
            drawable.setBounds(0,0,iconWidth,iconHeight);
            drawable.draw(canvas);
            leftIcon.setImageBitmap(bitmap);
        }

    }
    public CommonListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
