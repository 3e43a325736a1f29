/*
 * Serializable mutable record for one wallpaper, read and written through its public fields, with
 * a toString for logging.
 */
package themedata;

import java.io.Serializable;
import java.util.ArrayList;

public final class WallpaperDataBean implements Serializable {
  public String wallpaperUri;
  public String wallpaperThumbUri;
  public String wallpaperThumbPath;
  public String wallpaperName;

  public String description;

  public String wallpaperCategory;
  public String extraInfo;
  /**
   * stat starts at 0 and isFree starts at true, so a bean built without further setup counts as
   * free.
   */
  public int stat = 0;

  public boolean isFree = true;
  public boolean isPremium;

  /**
   * A raw list, so any element type compiles. It is final and starts empty.
   */
  public final ArrayList wallpaperTags = new ArrayList<>();

  /**
   * Prints the URIs, thumb path, name, free flag, stat, description and category, and leaves out
   * extraInfo, isPremium and the tags.
   */
  public final String toString() {
    StringBuilder builder = new StringBuilder();
    return androidx.appcompat.view.StringOutline.appendTwo(
            builder
                    .append("WallapaperDataBeans{WallpaperUri='")
                    .append(wallpaperUri)
                    .append("', WallpaperThumbUri='")
                    .append(wallpaperThumbUri)
                    .append("', WallpaperThumbPath='")
                    .append(wallpaperThumbPath)
                    .append("', WallpaperName='")
                    .append(wallpaperName)
                    .append("', isFress=")
                    .append(isFree)
                    .append(", stat=")
                    .append(stat)
                    .append(", describtion='")
                    .append(description)
                    .append("', WallpaperCategory='"),
            wallpaperCategory,
            "'}");
  }
}
