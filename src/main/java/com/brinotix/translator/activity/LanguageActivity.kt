/*
 * Shows a language picker for either the first or second slot of a translation pair. The full list
 * comes from getLangList and getLangCodeList, which are paired by index. Search text filters the
 * main adapter. A second list shows the cached history for the selected slot, read from the
 * database. Tapping a slot header moves the highlight, switches the history to that slot and flips
 * the main adapter's isFirstLang. When the screen was opened with FROM_SERVICE, stopping it or
 * going back also moves the task to the back and finishes the activity.
 */
package com.brinotix.translator.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.brinotix.translator.R
import com.brinotix.translator.adapter.LanguageAdapter
import com.brinotix.translator.databinding.ActivityNativeLangBinding
import com.brinotix.translator.model.LangData
import com.brinotix.translator.utils.GlobalEvents
import com.brinotix.translator.utils.LanguagesUtil
import com.brinotix.translator.utils.other.DarkLightTheme
import org.koin.android.ext.android.inject
import java.util.Locale

class LanguageActivity : BaseActivity() {

    private val globalEvents: GlobalEvents by inject()

    companion object {
        const val CONST = "START_LANG"
        // The value 1 selects the first slot. Any other value is treated as the second slot
        // wherever startLang == 1 is checked.
        fun start(context: Context, startLang: Int) {
            val starter = Intent(context, LanguageActivity::class.java)
                .putExtra(CONST, startLang)
            context.startActivity(starter)
        }
    }
    private var fromService: Boolean = false
    /**
     * The default is replaced in initData before anything reads it.
     */
    private var startLang: Int = 1
    /**
     * Kept so showLastLang can detach from the previous slot's cache before it observes the other
     * one. Without this, both caches would keep replacing the history adapter.
     */
    private var historyLiveData: LiveData<*>? = null
    private lateinit var binding: ActivityNativeLangBinding
    lateinit var list: List<LangData>
    lateinit var adapter: LanguageAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFirebaseTag("prem_pick_language")


        binding = ActivityNativeLangBinding.inflate(layoutInflater)
        setContentView(binding.root)
        DarkLightTheme.statusBarColor(this)
        binding.historyRv.layoutManager = LinearLayoutManager(this)
        initAd()
        // Must run before showLastLang and initRv, because both read startLang and list, which are
        // set here.
        initData()
        initSearch()
        showLastLang(startLang)
        initRv()

        binding.imgBack.setOnClickListener { onBackPressed() }

        // Values other than 1 or 2 leave both headers without a highlight.
        when(startLang){
            1 -> binding.firstLangBack.setBackgroundResource(R.drawable.last_lang_back)
            2 -> binding.secondLangBack.setBackgroundResource(R.drawable.last_lang_back)
        }

        binding.firstLangBack.setOnClickListener {
            binding.firstLangBack.setBackgroundResource(R.drawable.last_lang_back)
            binding.secondLangBack.background = null
            showLastLang(1)
            adapter.isFirstLang = true
        }
        binding.secondLangBack.setOnClickListener {
            binding.secondLangBack.setBackgroundResource(R.drawable.last_lang_back)
            binding.firstLangBack.background = null
            showLastLang(2)
            adapter.isFirstLang = false

        }

        LanguagesUtil.observeLanguageChanges(this, binding.firstLang, true)
        LanguagesUtil.observeLanguageChanges(this, binding.secondLang, false)

    }

    private fun initData() {
        startLang = intent.getIntExtra(CONST, 1)
        fromService = intent.getBooleanExtra("FROM_SERVICE", false)

        // Name i is paired with code i, so both lists must be in the same order, and the code list
        // must be at least as long as the name list.
        list = getLangList().mapIndexed { index, langName ->
            createRvItemData(langName, getLangCodeList()[index])
        }
    }

    private fun showLastLang(startLang: Int) {
        val firstLang = startLang == 1
        // Removes this activity's observers from the previous slot's LiveData. After that, only
        // the newly chosen slot updates historyRv.
        historyLiveData?.removeObservers(this)
        val cacheLiveData = getDatabase().languageDao().getCacheLiveData(firstLang)
        historyLiveData = cacheLiveData
        // Each emission builds a new history adapter. The filter drops cached codes that are not
        // in the code list, so the indexOf in the map that follows always finds a match.
        cacheLiveData.observe(this) { cacheList ->
            var langList = cacheList
                .filter { getLangCodeList().contains(it.langCode) }
                .map { createRvItemData(getLangList()[getLangCodeList().indexOf(it.langCode)], it.langCode) }

            // With no usable history, the second slot falls back to the device language if it is
            // supported (a German device gives "de"). Otherwise it falls back to "en". The first
            // slot always falls back to "en", so "en" must be in the code list.
            if (langList.isEmpty() && !firstLang) {
                val machineLang = Locale.getDefault().language
                langList = if (getLangCodeList().contains(machineLang)) {
                    List(1) {
                        getLangList()[getLangCodeList().indexOf(machineLang)]
                        .let {
                            createRvItemData(it, machineLang)
                        }
                    }
                } else {
                    List(1) {
                        getLangList()[getLangCodeList().indexOf("en")]
                        .let {
                            createRvItemData(it, "en")
                        }
                    }
                }
            } else if (langList.isEmpty() && firstLang) {
                langList = List(1) {
                    getLangList()[getLangCodeList().indexOf("en")]
                        .let {
                            createRvItemData(it, "en")
                        }
                }
            }

            // This adapter is separate from the adapter field, so search filtering never changes
            // the history list.
            binding.historyRv.adapter = LanguageAdapter(langList, lifecycleScope, firstLang) { onBackPressed() }
        }
    }
    override fun onStop() {
        super.onStop()

        globalEvents.selectLangAction = false
        // A screen opened from the service does not stay behind once it is stopped.
        if (fromService) {
            moveTaskToBack(true)
            finish()
        }
    }

    override fun onBackPressed() {
        if (fromService) {
            moveTaskToBack(true)
            finish()
        }
        // This still runs after finish() in the FROM_SERVICE case.
        super.onBackPressed()
    }

    private fun initRv() {
        binding.rv.layoutManager = LinearLayoutManager(this)
        // isFirstLang starts from startLang. The slot header click listeners change it later.
        adapter = LanguageAdapter(list, lifecycleScope,startLang == 1){ onBackPressed() }
        binding.rv.adapter = adapter
    }

    /**
     * Matching is a case-insensitive substring test on trimmed names, so "  SPA" becomes "spa" and
     * matches "Spanish". A blank or whitespace-only query restores the full list. The whole list
     * is redrawn each time because notifyDataSetChanged is used.
     */
    fun filter(text: String) {
        val filterTxt = text.trim().lowercase(Locale.ROOT)
        val filteredList = if (filterTxt == "") list else list.filter {
            it.getmLang().trim().lowercase(Locale.ROOT).contains(filterTxt)
        }
        adapter.list = filteredList
        adapter.notifyDataSetChanged()
    }

    private fun initSearch() {
        val searchItem = binding.search
        searchItem.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            // Filters on every keystroke. Returning false leaves the SearchView's default handling
            // in place.
            override fun onQueryTextChange(newText: String): Boolean {
                filter(newText)
                return false
            }
        })
        // tint the search view icons
        val searchIcon: ImageView = binding.search.findViewById(R.id.search_button)
        // MULTIPLY multiplies each icon pixel by ccolor, so transparent areas stay transparent.
        searchIcon.setColorFilter(
            ContextCompat.getColor(
                applicationContext,
                R.color.ccolor
            ), PorterDuff.Mode.MULTIPLY
        )
        val closeIcon: ImageView = binding.search.findViewById(R.id.search_close_btn)
        closeIcon.setColorFilter(
            ContextCompat.getColor(
                applicationContext,
                R.color.ccolor
            ), PorterDuff.Mode.MULTIPLY
        )
        val voiceIcon: ImageView = binding.search.findViewById(R.id.search_voice_btn)
        voiceIcon.setColorFilter(
            ContextCompat.getColor(
                applicationContext,
                R.color.ccolor
            ), PorterDuff.Mode.MULTIPLY
        )
        val magIcon: ImageView = binding.search.findViewById(R.id.search_mag_icon)
        magIcon.setColorFilter(
            ContextCompat.getColor(
                applicationContext,
                R.color.ccolor
            ), PorterDuff.Mode.MULTIPLY
        )
        // search_src_text is the SearchView's internal text field. The gray hint and text color
        // are set directly on it.
        val autoCompleteEditText: SearchView.SearchAutoComplete =
            binding.search.findViewById(R.id.search_src_text)
        autoCompleteEditText.setHintTextColor(Color.GRAY)
        // change text color $
        autoCompleteEditText.setTextColor(Color.GRAY)
        // change background color $
        autoCompleteEditText.setBackgroundColor(resources.getColor(R.color.transparant))
    }

    /**
     * it is the display name and code is its language code.
     */
    private fun createRvItemData(it: String, code: String) = LangData().also { it1 ->
        it1.setmLang(it)
        it1.setmLangCode(code)
    }
}
