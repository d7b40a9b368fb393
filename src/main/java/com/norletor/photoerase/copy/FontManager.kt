/*
 * Builds the font lists a text editor can offer: hard-coded system fonts, English and Chinese
 * fonts parsed from a JSON font pack, and commonly used fonts kept in a LitePal database. The
 * constructor parses the pack, then fills the default, English and Chinese lists and loads saved
 * fonts, in that order. Adding or removing a commonly used font changes the in-memory list and the
 * database together. The companion's applyTypeface turns a bean's save type and file or name into
 * a Typeface, falling back to the default face on failure.
 */
package com.norletor.photoerase.copy

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.norletor.photoerase.BaseApp
import com.norletor.photoerase.bean.FontBean2
import com.norletor.photoerase.bean.FontPack
import com.norletor.photoerase.util.FileUtils
import org.litepal.LitePal
import java.io.File

class FontManager(private val context: Context) {
    // 硬编码的默认字体
    var defaultFonts: MutableList<FontBean2> = ArrayList()

    // 所有在线英文字体，读取时前面加上默认字体
    var enFonts: List<FontBean2> = ArrayList()
        get() {
            // Each read builds a fresh list with the defaults first, so with five defaults and
            // three stored fonts the caller gets eight, and changes to it don't reach the stored
            // field.
            val fonts: MutableList<FontBean2> = ArrayList()
            fonts.addAll(defaultFonts)
            fonts.addAll(field)
            return fonts
        }

    // 数据库常用字体，包括默认字体,在线字体
    lateinit var commonlyUsedFonts: MutableList<FontBean2>

    // 所有在线中文体，读取时前面加上默认字体
    var zhFonts: List<FontBean2> = ArrayList()
        get() {
            // Same as the English getter: defaults first, then the stored Chinese fonts, in a new
            // list on every read.
            val fonts: MutableList<FontBean2> = ArrayList()
            fonts.addAll(defaultFonts)
            fonts.addAll(field)
            return fonts
        }

    // 所有在线字体
    private var fontsBean: FontPack

    init {
        try {
            val gson = Gson()
            val jsonArr = StoragePaths.SPACE
            Log.e("water", jsonArr + "数据")

            // Only a JSON syntax error is caught; it falls back to an empty pack so the steps
            // below still run.
            fontsBean = gson.fromJson(jsonArr, FontPack::class.java)
        } catch (e: com.google.gson.JsonSyntaxException) {
            e.printStackTrace()
            fontsBean = FontPack()
        }
        // The order matters: the English and Chinese lists read fontsBean, and loadSavedFonts sets
        // commonlyUsedFonts, which must be set before add or remove is called.
        initDefaultFonts()
        initEnFonts()
        initZhFonts()
        loadSavedFonts()
    }


    fun addCommonlyUsedFont(fontBean: FontBean2?) {
        if (fontBean == null) {
            return
        }
        // A font with the same file already listed is neither saved again nor added, so the
        // database and the list stay unique by file.
        for (i in commonlyUsedFonts) {
            if (TextUtils.equals(i.file, fontBean.file)) {
                return
            }
        }
        // The clone, not the passed bean, is written to the database, while the passed bean itself
        // goes into the list.
        fontBean.clone().save()
        commonlyUsedFonts.add(fontBean)
    }

    fun removeCommonlyUsedFont(fontBean: FontBean2?) {
        if (fontBean == null) {
            return
        }
        // Rows are deleted by file rather than by object, so every saved row sharing this file
        // goes, even if the list removal matched nothing.
        commonlyUsedFonts.remove(fontBean)
        // Every database row with this file is deleted.
        val fontBeans = LitePal.where("file = ?", fontBean.file).find(
            FontBean2::class.java
        )
        for (bean in fontBeans) {
            bean.delete()
        }
    }

    val headUri: String?
        get() = fontsBean.name

    fun getFontName(isEn: Boolean): String? {
        return if (isEn) {
            fontsBean.description
        } else {
            fontsBean.cover
        }
    }

    fun loadSavedFonts() {
        // Replaces the whole list with what the database holds, resolving each font's typeface by
        // its save type before adding it.
        val allSavedFonts = LitePal.findAll(
            FontBean2::class.java
        )
        val fonts: MutableList<FontBean2> = ArrayList()
        for (font in allSavedFonts) {
            applyTypeface(context, font)
            fonts.add(font)
        }
        commonlyUsedFonts = fonts
    }


    fun initDefaultFonts() {
        defaultFonts = ArrayList()
        val fontBean = FontBean2()
        // One bean is reused: each step changes its file, name and typeface, then adds a clone,
        // giving five entries in the order Default, Default Bold, SANS_SERIF, SERIF, MONOSPACE;
        // save type 1 is set only once, before the first clone.
        fontBean.setTypeface(Typeface.DEFAULT).setFile("Typeface.DEFAULT").setName("Default")
            .setFontSaveType(1)
        try {
            defaultFonts.add(fontBean.clone())
            fontBean.setTypeface(Typeface.DEFAULT_BOLD).setName("Default Bold")
                .setFile("Typeface.DEFAULT_BOLD")
            defaultFonts.add(fontBean.clone())
            fontBean.setFile("Typeface.SANS_SERIF").setName("SANS_SERIF")
            fontBean.setTypeface(Typeface.SANS_SERIF)
            defaultFonts.add(fontBean.clone())
            fontBean.setFile("Typeface.SERIF").setName("SERIF")
            fontBean.setTypeface(Typeface.SERIF)
            defaultFonts.add(fontBean.clone())
            fontBean.setFile("Typeface.MONOSPACE").setName("MONOSPACE")
            fontBean.setTypeface(Typeface.MONOSPACE)
            defaultFonts.add(fontBean.clone())
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
        }
    }

    fun initEnFonts() {
        val fontBeans: MutableList<FontBean2> = ArrayList()
        // Hot fonts become the English list, tagged English with save type 0; a null list leaves
        // it empty.
        if (fontsBean.hotFonts != null) {
            for (bean in (fontsBean.hotFonts)) {
                fontBeans.add(bean.setEnglish(true).setFontSaveType(0))
            }
        }
        enFonts = fontBeans
    }

    fun initZhFonts() {
        val fontBeans: MutableList<FontBean2> = ArrayList()
        // fontList becomes the Chinese list the same way, tagged non-English with save type 0.
        if (fontsBean.fontList != null) {
            for (bean in (fontsBean.fontList)) {
                fontBeans.add(bean.setEnglish(false).setFontSaveType(0))
            }
        }
        zhFonts = fontBeans
    }

    companion object {
        fun applyTypefaceFromApp(fontBean: FontBean2) {
            // Uses the application instance as context, for callers that have none of their own.
            applyTypeface(BaseApp.getInstance(), fontBean)
        }

        fun applyTypeface(context: Context, fontBean: FontBean2) {
            try {
                when (fontBean.fontSaveType) {
                    // 按名称保存在外部目录中的字体
                    0 -> {
                        val external = FileUtils.getExternalDir(StoragePaths.RETOUCH_DIR)
                        // Type 0 fonts are looked up by name in the external retouch directory; a
                        // missing file leaves the typeface as it was.
                        val file = File(external, fontBean.name)
                        if (file.exists()) {
                            fontBean.setTypeface(Typeface.createFromFile(file))
                        }
                    }

                    // 系统字体
                    1 -> {
                        // Only these three file strings are matched; any other type 1 file keeps
                        // its current typeface.
                        if (TextUtils.equals(fontBean.file, "Typeface.SANS_SERIF")) {
                            fontBean.setTypeface(Typeface.SANS_SERIF)
                        }
                        if (TextUtils.equals(fontBean.file, "Typeface.SERIF")) {
                            fontBean.setTypeface(Typeface.SERIF)
                        }
                        if (TextUtils.equals(fontBean.file, "Typeface.MONOSPACE")) {
                            fontBean.setTypeface(Typeface.MONOSPACE)
                        }
                    }

                    // assets 中的字体
                    2 -> fontBean.setTypeface(
                        Typeface.createFromAsset(
                            context.assets,
                            fontBean.file
                        )
                    )

                    // 按完整路径保存的字体文件
                    3 -> fontBean.setTypeface(Typeface.createFromFile(fontBean.file))

                    else -> fontBean.setTypeface(Typeface.DEFAULT)
                }
            } catch (e: Exception) {
                // Any failure, such as a missing asset or an unreadable file, falls back to the
                // default typeface.
                e.printStackTrace()
                fontBean.setTypeface(Typeface.DEFAULT)
            }
        }
    }
}
