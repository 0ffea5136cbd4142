package com.brinotix.translator.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import org.koin.core.component.KoinComponent

/**создание абстрактного диалога, от которого будут наследоваться остальные
при этом бызовые настройки (установка стеклянного окна и бэкграунда на него)
 **/

abstract class BaseDialog<ViewBind : ViewBinding>(
    val bindingFactory: (LayoutInflater) -> ViewBind,
    context: Context
) : Dialog(context, android.R.style.Theme_Translucent_NoTitleBar), KoinComponent {

    /**
     * Set only in onCreate, so reading it before the dialog is first shown throws.
     */
    lateinit var binding: ViewBind
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = bindingFactory.invoke(layoutInflater)
        setContentView(binding.root)
        // Runs after setContentView, so subclass initView overrides can use binding and its views.
        initView()
        // Clears the window background so only the layout's own background shows over the
        // translucent theme.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }


    open fun initView() {

    }
}
