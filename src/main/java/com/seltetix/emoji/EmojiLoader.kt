/*
 * Reads five XML resource profiles, once, when the instance is built: a base set and four per-game
 * sets, each into its own list. Each EmojiProfile element with a non-empty name and a drawable
 * reference becomes an Emoji whose name is wrapped in square brackets, so lookups match the
 * bracketed tokens found in text. Callers can get every set combined, search that combined list by
 * name for a drawable, or get the base set plus the one set that matches a game id. The lists are
 * filled only in init and are read afterwards.
 */
package com.seltetix.emoji

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Xml
import androidx.annotation.XmlRes
import com.seltetix.commonjisu.team.Game
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class EmojiLoader(context: Context) {

    companion object {
        private const val TAG = "EmojiLoader"

        private const val START_TAG = "EmojiProfile"
        private const val EMOJI_RES_PREFIX = "ic_emoji_"
        private const val PARSE_START_TAG = "["
        private const val END_TAG = "]"

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var mInstance: EmojiLoader? = null

        fun getInstance(context: Context): EmojiLoader {
            // Stores the application context rather than the caller's context.
            return mInstance ?: EmojiLoader(context.applicationContext).also { mInstance = it }
        }
    }

    private val mContext: Context = context

    private val mBaseEmoji = arrayListOf<Emoji>()
    private val mLolEmoji = arrayListOf<Emoji>()
    private val mCsgoEmoji = arrayListOf<Emoji>()
    private val mDotaEmoji = arrayListOf<Emoji>()
    private val mKogEmoji = arrayListOf<Emoji>()

    fun getContext() = mContext

    init {
        loadLocalEmoji()
    }

    /**
     * Returns a new list on each call, in the order mBaseEmoji, mLolEmoji, mDotaEmoji, mCsgoEmoji,
     * mKogEmoji, so a caller can change it without touching the loaded sets.
     */
    fun getTotalEmojiList(): ArrayList<Emoji> {
        return arrayListOf<Emoji>().also {
            it.addAll(mBaseEmoji)
            it.addAll(mLolEmoji)
            it.addAll(mDotaEmoji)
            it.addAll(mCsgoEmoji)
            it.addAll(mKogEmoji)
        }
    }

    /**
     * Linear search over a freshly built combined list. The first emoji whose name equals the text
     * wins, so a duplicate name in a later set is never returned. Returns null when nothing
     * matches.
     */
    fun findEmoji(char: CharSequence): Drawable? {
        return getTotalEmojiList().find {
            TextUtils.equals(it.name, char)
        }?.drawable
    }

    fun getTotalEmojiListByGameId(
        gameId: Int
    ): ArrayList<Emoji> {
        val list = arrayListOf<Emoji>()
        list.addAll(mBaseEmoji)
        // An id that matches none of the four games yields only the base set.
        when {
            gameId == Game.LOL.id -> {
                list.addAll(mLolEmoji)
            }
            gameId == Game.DOTA2.id -> {
                list.addAll(mDotaEmoji)
            }
            gameId == Game.CSGO.id -> {
                list.addAll(mCsgoEmoji)
            }
            gameId == Game.KOG.id -> {
                list.addAll(mKogEmoji)
            }
        }

        return list
    }

    private fun loadLocalEmoji() {
        initEmojiList(R.xml.emoji_profile_base, mBaseEmoji)
        initEmojiList(R.xml.emoji_profile_lol, mLolEmoji)
        initEmojiList(R.xml.emoji_profile_dota, mDotaEmoji)
        initEmojiList(R.xml.emoji_profile_csgo, mCsgoEmoji)
        initEmojiList(R.xml.emoji_profile_kog, mKogEmoji)
    }

    private fun initEmojiList(@XmlRes xmlId: Int, list: ArrayList<Emoji>) {
        try {
            mContext.resources.getXml(xmlId).use { parser ->
                val depth: Int = parser.depth
                // Loops until the end tag at the starting depth or the end of the document. Nested
                // elements are visited too, because any start tag named EmojiProfile is taken.
                while ((parser.next() != XmlPullParser.END_TAG || parser.depth > depth)
                    && parser.eventType != XmlPullParser.END_DOCUMENT
                ) {
                    if (parser.eventType == XmlPullParser.START_TAG
                        && START_TAG == parser.name
                    ) {
                        mContext.obtainStyledAttributes(
                            Xml.asAttributeSet(parser),
                            R.styleable.EmojiProfile
                        ).let { typeArray ->
                            val emojiName =
                                typeArray.getString(R.styleable.EmojiProfile_emojiName) ?: ""
                            // -1 marks an element with no drawable reference.
                            val res = typeArray.getResourceId(
                                R.styleable.EmojiProfile_emojiDrawableRes,
                                -1
                            )
                            // Elements that lack a name or a drawable are skipped without any
                            // error.
                            if (emojiName.isNotEmpty() && res != -1) {
                                // Emoji names are stored in bracket form, e.g. "[name]"
                                val name = PARSE_START_TAG + emojiName + END_TAG
                                list.add(Emoji(name, mContext.resources.getDrawable(res)))
                            }
                            // Recycled inside the let, so each element's attribute array is
                            // released before the next element is read.
                            typeArray.recycle()
                        }
                    }
                }
            }
        } catch (e: IOException) {
            // Read and parse failures become unchecked exceptions, so a bad profile makes
            // construction of the loader fail.
            throw RuntimeException(e)
        } catch (e: XmlPullParserException) {
            throw RuntimeException(e)
        }
    }
}
