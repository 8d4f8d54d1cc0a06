package androidx.cardview;

public final class R {
  private R() {}

  public static final class attr {
    public static final int cardBackgroundColor = 0x7f01007c;
    public static final int cardCornerRadius = 0x7f01007d;
    public static final int cardElevation = 0x7f01007e;
    public static final int cardMaxElevation = 0x7f010080;
    public static final int cardPreventCornerOverlap = 0x7f010081;
    public static final int cardUseCompatPadding = 0x7f010082;
    public static final int cardViewStyle = 0x7f010083;
    public static final int contentPadding = 0x7f0100f8;
    public static final int contentPaddingBottom = 0x7f0100f9;
    public static final int contentPaddingLeft = 0x7f0100fb;
    public static final int contentPaddingRight = 0x7f0100fc;
    public static final int contentPaddingTop = 0x7f0100fe;

    private attr() {}
  }

  public static final class color {
    /** CardView */
    public static final int cardview_dark_background = 0x7f05002e;
    public static final int cardview_light_background = 0x7f05002f;
    public static final int cardview_shadow_end_color = 0x7f050030;
    public static final int cardview_shadow_start_color = 0x7f050031;

    private color() {}
  }

  public static final class dimen {
    /** CardView */
    public static final int cardview_compat_inset_shadow = 0x7f060053;
    public static final int cardview_default_elevation = 0x7f060054;
    public static final int cardview_default_radius = 0x7f060055;

    private dimen() {}
  }

  public static final class style {
    public static final int Base_CardView = 0x7f10001d;
    /** CardView */
    public static final int CardView = 0x7f10011d;
    public static final int CardView_Dark = 0x7f10011e;
    public static final int CardView_Light = 0x7f10011f;

    private style() {}
  }

  public static final class styleable {
    /** Attributes that can be used with a CardView.
     @see #CardView_android_minWidth
     @see #CardView_android_minHeight
     @see #CardView_cardBackgroundColor
     @see #CardView_cardCornerRadius
     @see #CardView_cardElevation
     @see #CardView_cardMaxElevation
     @see #CardView_cardPreventCornerOverlap
     @see #CardView_cardUseCompatPadding
     @see #CardView_contentPadding
     @see #CardView_contentPaddingBottom
     @see #CardView_contentPaddingLeft
     @see #CardView_contentPaddingRight
     @see #CardView_contentPaddingTop
    */
    public static final int[] CardView = {
      0x0101013f, 0x01010140, 0x7f01007c, 0x7f01007d,
      0x7f01007e, 0x7f010080, 0x7f010081, 0x7f010082,
      0x7f0100f8, 0x7f0100f9, 0x7f0100fb, 0x7f0100fc,
      0x7f0100fe
    };
    /** @attr name android:minHeight */
    public static final int CardView_android_minHeight = 1;
    /** @attr name android:minWidth */
    public static final int CardView_android_minWidth = 0;
    /** @attr name androidx.cardview:cardBackgroundColor */
    public static final int CardView_cardBackgroundColor = 2;
    /** @attr name androidx.cardview:cardCornerRadius */
    public static final int CardView_cardCornerRadius = 3;
    /** @attr name androidx.cardview:cardElevation */
    public static final int CardView_cardElevation = 4;
    /** @attr name androidx.cardview:cardMaxElevation */
    public static final int CardView_cardMaxElevation = 5;
    /** @attr name androidx.cardview:cardPreventCornerOverlap */
    public static final int CardView_cardPreventCornerOverlap = 6;
    /** @attr name androidx.cardview:cardUseCompatPadding */
    public static final int CardView_cardUseCompatPadding = 7;
    /** @attr name androidx.cardview:contentPadding */
    public static final int CardView_contentPadding = 8;
    /** @attr name androidx.cardview:contentPaddingBottom */
    public static final int CardView_contentPaddingBottom = 9;
    /** @attr name androidx.cardview:contentPaddingLeft */
    public static final int CardView_contentPaddingLeft = 10;
    /** @attr name androidx.cardview:contentPaddingRight */
    public static final int CardView_contentPaddingRight = 11;
    /** @attr name androidx.cardview:contentPaddingTop */
    public static final int CardView_contentPaddingTop = 12;

    private styleable() {}
  }
}
