/*
 * Maps a user level to a LevelStyle read from the user_level_profile XML resource. The first
 * findLevel call parses each UserLevelProfile element into a static list, and later calls reuse
 * that list and ignore the context. A level gets the first style whose range holds it, or else the
 * first style.
 */
package com.seltetix.score.user.level;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.seltetix.score.startup.R;
import com.seltetix.score.user.entities.LevelStyle;

public class UserLevelLoader {
    private static final String TAG_USER_LEVEL_PROFILE = "UserLevelProfile";
    /**
     * Holds the parsed styles in XML order and stays null until the first load.
     */
    private static List<LevelStyle> levels;

    private static final void loadLevels(@NonNull Context context) {
        if (levels == null) {
            levels = new ArrayList<>();

            Resources res = context.getResources();
            try (XmlResourceParser parser = context.getResources().getXml(R.xml.user_level_profile)) {
                // Parsing stops at an end tag no deeper than this starting depth, or at the end of
                // the document.
                int topLevelDepth = parser.getDepth();
                for (;;) {
                    int type = parser.next();
                    if ((type == XmlPullParser.END_TAG && parser.getDepth() <= topLevelDepth)
                            || type == XmlPullParser.END_DOCUMENT) {
                        break;
                    }
                    if ((type == XmlPullParser.START_TAG) && TAG_USER_LEVEL_PROFILE.equals(parser.getName())) {
                        TypedArray ta = context.obtainStyledAttributes(Xml.asAttributeSet(parser),
                                R.styleable.UserLevelProfile);
                        LevelStyle config = new LevelStyle();
                        // Missing attributes default to the range 1 to 10, the level_1_9 color and
                        // icon_level_1.
                        config.minLevel = ta.getInt(R.styleable.UserLevelProfile_ulp_minLevel, 1);
                        config.maxLevel = ta.getInt(R.styleable.UserLevelProfile_ulp_maxLevel, 10);
                        config.color = ta.getColor(R.styleable.UserLevelProfile_ulp_color,
                                res.getColor(R.color.level_1_9));
                        config.iconRes = ta.getResourceId(R.styleable.UserLevelProfile_ulp_icon,
                                R.drawable.icon_level_1);
                        levels.add(config);
                        ta.recycle();
                    }
                }
            } catch (IOException | XmlPullParserException ex) {
                // Read failures are rethrown unchecked, so findLevel throws instead of returning
                // null.
                throw new RuntimeException(ex);
            }
        }
    }

    @Nullable
    public static LevelStyle findLevel(@NonNull Context context, int level) {
        loadLevels(context);
        if (levels != null) {
            for (LevelStyle sty : levels) {
                // Bounds are inclusive and the first match wins. With ranges 1–9 then 10–19, level
                // 10 gets the second style and level 0 gets the first. The fallback needs at least
                // one profile in the XML.
                if (level >= sty.minLevel && level <= sty.maxLevel) {
                    return sty;
                }
            }
            // Falls back to the first style when no range matches
            return levels.get(0);
        }
        return null;
    }
}
