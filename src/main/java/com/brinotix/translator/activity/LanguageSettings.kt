/*
 * Shows a bottom sheet of language names that the user can filter by typing, and tapping a name
 * switches the app's locale and reopens the home screen. onCreateView loads two string arrays,
 * names and codes, which the code pairs by index. onViewCreated builds the adapter over the full
 * name list and wires the search controls, and the text watcher swaps the adapter's list for
 * filtered copies. On tap, the name is mapped back to its code, stored in the "Locale"
 * preferences, applied to the resources configuration, and HomeActivity is started.
 */
package com.brinotix.translator.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brinotix.translator.R
import com.brinotix.translator.databinding.FragmentItemListDialogListDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Locale

class LanguageSettings : BottomSheetDialogFragment() {
    /**
     * Inflates the row layout without attaching it to the parent, as RecyclerView requires, and
     * keeps a reference to its only text view.
     */
    private inner class ViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(
        inflater.inflate(
            R.layout.fragment_item_list_dialog_list_dialog_item,
            parent,
            false,
        ),
    ) {
        val text: TextView = itemView.findViewById(R.id.text)
    }

    /**
     * The list is a var so the search watcher can replace it with a filtered copy before calling
     * notifyDataSetChanged.
     */
    private inner class ItemAdapter(var list: List<String>) : RecyclerView.Adapter<ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context), parent)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.text.text = list[position]
            holder.text.setOnClickListener {
                val displayMetrics = resources.displayMetrics
                val configuration = resources.configuration

                // The position refers to the adapter's list, which may be filtered, so the name is
                // looked up in the full list to find its code. If a filter leaves "German" alone
                // at position 0 while it sits at index 5 of the full list, the code comes from
                // langCodeList[5].
                val langCode = langCodeList[this@LanguageSettings.list.indexOf(list[position])].lowercase(Locale.getDefault())
                var locale = Locale(langCode)
                // The code has just been lowercased, so only these lowercase forms match.
                // Locale(langCode) would treat the whole string as a language, so these two map to
                // the predefined country locales.
                if (langCode == "zh-cn") {
                    locale = Locale.CHINA
                } else if (langCode == "zh-tw") {
                    locale = Locale.TAIWAN
                }
                configuration.setLocale(locale)

                // Saves the lowercased code under "current_locale". apply() writes in the
                // background and does not wait for the write to finish.
                lifecycleActivity!!.getSharedPreferences("Locale", Activity.MODE_PRIVATE).edit()
                    .putString("current_locale", langCode).apply()

                resources.updateConfiguration(configuration, displayMetrics)
                Log.d("SDFSGRGS", "!! $langCode")
                val intent = Intent(lifecycleActivity, HomeActivity::class.java)
                // The flags start HomeActivity in a task and clear any activities above it.
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                        or Intent.FLAG_ACTIVITY_NEW_TASK,
                )
                startActivity(intent)
                dismiss()
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }
    }

    lateinit var binding: FragmentItemListDialogListDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Both arrays are loaded before onViewCreated uses them, which the lateinit fields below
        // rely on.
        list = resources.getStringArray(R.array.language_name).toList()
        langCodeList = resources.getStringArray(R.array.language_code)
        binding = FragmentItemListDialogListDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    private lateinit var list: List<String>
    private lateinit var langCodeList: Array<String>
    private lateinit var adapter: ItemAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set the adapter
        binding.list.layoutManager = LinearLayoutManager(context)
        adapter = ItemAdapter(list)
        binding.list.adapter = adapter
        // INVISIBLE keeps the button's space in the layout while the search holder is shown.
        binding.searchButton.setOnClickListener {
            binding.searchHolder.visibility = View.VISIBLE
            binding.searchText.requestFocus()
            showSoftKeyboard(it, true)
            binding.searchButton.visibility = View.INVISIBLE
        }
        binding.closeSearch.setOnClickListener {
            // Uses the default focus of false, so the keyboard is hidden. The search text is left
            // as it is.
            showSoftKeyboard(it)
            binding.searchHolder.visibility = View.GONE
            binding.searchButton.visibility = View.VISIBLE
        }
        binding.searchText.addTextChangedListener(
            object :
                TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // A null value is treated as empty, and empty text restores the full list.
                    val textP = s ?: ""
                    if (textP == "") {
                        adapter.list = list
                        adapter.notifyDataSetChanged()
                    } else {
                        // Keep languages whose name or code contains the search text
                        val list3 = mutableListOf<String>()
                        // Collects names whose code contains the text. The match is
                        // case-sensitive.
                        langCodeList.forEachIndexed { index, s ->
                            if (s.contains(textP)) {
                                list3.add(list[index])
                            }
                        }
                        // Filtering the full list keeps the original order. A name is kept if it
                        // contains the text or its code matched.
                        val list2 =
                            list.filter { it.contains(textP) || list3.contains(it) }
                        adapter.list = list2
                        adapter.notifyDataSetChanged()
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            },
        )
    }

    /**
     * With focus set, the keyboard is requested for the given view. Otherwise it is hidden using
     * the window token of the sheet's root view.
     */
    private fun showSoftKeyboard(view: View, focus: Boolean = false) {
        if (focus) {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT)
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED)
        } else {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
        }
    }

    companion object {
        /**
         * Creates the sheet with no arguments. The lists are read from resources when its view is
         * created.
         */
        fun newInstance(): LanguageSettings {
            return LanguageSettings()
        }
    }
}
