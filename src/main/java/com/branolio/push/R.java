package com.branolio.push;

public final class R {
  private R() {
  }

  public static final class attr {
    private attr() {
    }

    public static final int backgroundColor = 2130968665;

    public static final int dotColor = 2130968966;

    public static final int dotRadiu = 2130968967;

    public static final int haveMiddleLine = 2130969050;

    public static final int height = 2130969052;

    public static final int highDotColor = 2130969059;

    public static final int highLineColor = 2130969060;

    public static final int highTxtColor = 2130969061;

    public static final int istoday = 2130969118;

    public static final int leftHighLineColor = 2130969207;

    public static final int leftLowLineColor = 2130969208;

    public static final int lineColor = 2130969212;

    public static final int lineStrokWidth = 2130969215;

    public static final int lowDotColor = 2130969233;

    public static final int lowLineColor = 2130969234;

    public static final int lowTxtColor = 2130969235;

    public static final int middleLineColor = 2130969350;

    public static final int middleLineStrokeWidth = 2130969351;

    public static final int rightHighLineColor = 2130969476;

    public static final int rightLowLineColor = 2130969477;

    public static final int todayDotRadiu = 2130969956;

    public static final int todayHighDotColor = 2130969957;

    public static final int todayHighTxtColor = 2130969958;

    public static final int todayLowDotColor = 2130969959;

    public static final int todayLowTxtColor = 2130969960;

    public static final int txtColor = 2130969980;

    public static final int txtSize = 2130969981;

    public static final int txtToBorder = 2130969982;

    public static final int txtToDot = 2130969983;

    public static final int width = 2130970012;
  }

  public static final class color {
    private color() {
    }

    public static final int alpha_gray = 2131099679;

    public static final int colorAccent = 2131099723;

    public static final int colorPrimary = 2131099724;

    public static final int colorPrimaryDark = 2131099725;

    public static final int colorWhite = 2131099726;

    public static final int content_bg = 2131099751;

    public static final int divider = 2131099806;

    public static final int gray = 2131099815;

    public static final int gray_deep = 2131099817;

    public static final int shadow = 2131099957;
  }

  public static final class dimen {
    private dimen() {
    }

    public static final int city_text_size = 2131165283;

    public static final int side_letter_bar_letter_size = 2131165665;

    public static final int side_letter_bar_width = 2131165666;
  }

  public static final class string {
    private string() {
    }

    public static final int hint_search_box = 2131689583;

    public static final int hot_city = 2131689584;

    public static final int located_city = 2131689590;

    public static final int located_failed = 2131689591;

    public static final int locating = 2131689592;

    public static final int nothing_found = 2131689608;

    public static final int select_city = 2131689652;
  }

  public static final class style {
    private style() {
    }

    public static final int LetterIndexTextViewStyle = 2131755267;
  }

  public static final class styleable {
    private styleable() {
    }

    public static final int[] WeatherView = {
      2130968665, 2130968966, 2130968967, 2130969050,
      2130969052, 2130969059, 2130969060, 2130969061,
      2130969118, 2130969207, 2130969208, 2130969212,
      2130969215, 2130969233, 2130969234, 2130969235,
      2130969350, 2130969351, 2130969476, 2130969477,
      2130969956, 2130969957, 2130969958, 2130969959,
      2130969960, 2130969980, 2130969981, 2130969982,
      2130969983, 2130970012
    };

    public static final int WeatherView_backgroundColor = 0;

    public static final int WeatherView_dotColor = 1;

    public static final int WeatherView_dotRadiu = 2;

    public static final int WeatherView_haveMiddleLine = 3;

    public static final int WeatherView_height = 4;

    public static final int WeatherView_highDotColor = 5;

    public static final int WeatherView_highLineColor = 6;

    public static final int WeatherView_highTxtColor = 7;

    public static final int WeatherView_istoday = 8;

    public static final int WeatherView_leftHighLineColor = 9;

    public static final int WeatherView_leftLowLineColor = 10;

    public static final int WeatherView_lineColor = 11;

    public static final int WeatherView_lineStrokWidth = 12;

    public static final int WeatherView_lowDotColor = 13;

    public static final int WeatherView_lowLineColor = 14;

    public static final int WeatherView_lowTxtColor = 15;

    public static final int WeatherView_middleLineColor = 16;

    public static final int WeatherView_middleLineStrokeWidth = 17;

    public static final int WeatherView_rightHighLineColor = 18;

    public static final int WeatherView_rightLowLineColor = 19;

    public static final int WeatherView_todayDotRadiu = 20;

    public static final int WeatherView_todayHighDotColor = 21;

    public static final int WeatherView_todayHighTxtColor = 22;

    public static final int WeatherView_todayLowDotColor = 23;

    public static final int WeatherView_todayLowTxtColor = 24;

    public static final int WeatherView_txtColor = 25;

    public static final int WeatherView_txtSize = 26;

    public static final int WeatherView_txtToBorder = 27;

    public static final int WeatherView_txtToDot = 28;

    public static final int WeatherView_width = 29;
  }
}
