/*
 * Serializable mutable record for one theme, whose fields callers set and read directly. reset
 * returns most fields to their declared defaults so an instance can be reused, and toString
 * renders a readable summary for logs.
 */
package themedata;

import java.io.Serializable;
import java.util.ArrayList;

public final class ThemeDataBean implements Serializable {
  public boolean isTestTheme;
  /**
   * SwitchRunnable3 opens this package's resources to find the theme's wallpaper.
   */
  public String themePackageName;
  public String themeName;
  public boolean isApply = false;
  /**
   * SwitchRunnable3 writes the theme's wallpaper bytes to this file path.
   */
  public String imgFilePath;
  public String imgUrl;
  public int position;
  public int themeId;
  public int newHotType = 0;
  public String imgZipUrl;
  public double zipSize;
  public boolean isNewStyleTheme;
  public long themeFileLastModified;
  public int themeLikeNum;
  public int thirdPartyLikeNum;
  public boolean isLike;
  /**
   * The lists are final, so reset clears them in place, and any reference held elsewhere sees the
   * cleared contents.
   */
  public final ArrayList<String> categoryNames = new ArrayList<>();
  public final ArrayList<String> themePreviews = new ArrayList<>();
  public final ArrayList<String> tagList = new ArrayList<>();
  public final ArrayList<String> extraList = new ArrayList<>();
  public String categoryName;
  public boolean isReset = false;
  /**
   * -1 is both the declared default and the value reset restores.
   */
  public int downloadState = -1;

  /**
   * Leaves tagList, extraList and isTestTheme unchanged while clearing the rest, so a reused bean
   * keeps those three from its previous theme.
   */
  public final void reset() {
    themeName = null;
    themePackageName = null;
    isApply = false;
    imgFilePath = null;
    imgUrl = null;
    position = 0;
    themeId = 0;
    newHotType = 0;
    imgZipUrl = null;
    zipSize = 0.0D;
    isNewStyleTheme = false;
    themeFileLastModified = 0L;
    themeLikeNum = 0;
    thirdPartyLikeNum = 0;
    isLike = false;
    categoryNames.clear();
    themePreviews.clear();
    categoryName = null;
    isReset = false;
    downloadState = -1;
  }

  /**
   * Builds the text up to the category name label, then passes the builder, categoryName and the
   * closing text to StringOutline.appendTwo and returns its result. Null strings print as null.
   */
  public final String toString() {
    StringBuilder builder = new StringBuilder();
    return androidx.appcompat.view.StringOutline.appendTwo(
            builder.append("ThemeDataBeans{mThemeName='")
                    .append(themeName)
                    .append("', mThemePackageName='")
                    .append(themePackageName)
                    .append("', mIsApply=")
                    .append(isApply)
                    .append(", mImgFilePath='")
                    .append(imgFilePath)
                    .append("', mImgUrl='")
                    .append(imgUrl)
                    .append("', mPosition=")
                    .append(position)
                    .append(", mThemeId=")
                    .append(themeId)
                    .append(", mNewHotType=")
                    .append(newHotType)
                    .append(", mImgZipUrl='")
                    .append(imgZipUrl)
                    .append("', mZipSize")
                    .append(zipSize)
                    .append(", mIsNewStyleTheme=")
                    .append(isNewStyleTheme)
                    .append(", mThemeFileLastModified=")
                    .append(themeFileLastModified)
                    .append(", mIsTestTheme=")
                    .append(false)
                    .append(", mThemeLike=")
                    .append(themeLikeNum)
                    .append(", mThirdPartyThemeLikeNum=")
                    .append(thirdPartyLikeNum)
                    .append(", mIsLike=")
                    .append(isLike)
                    .append(", mCategoryNames=")
                    .append(categoryNames)
                    .append(", mThemePreview=")
                    .append(themePreviews)
                    .append(", mCategoryName='"),
            categoryName,
            "'}");
  }
}
