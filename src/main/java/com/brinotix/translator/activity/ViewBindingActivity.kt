/*
 * Generic base activity that inflates its view binding through the constructor factory, keeps the
 * screen on, sets the binding as content and then calls the subclass's parameterless onCreate
 * hook.
 */
package com.brinotix.translator.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

abstract class ViewBindingActivity<ViewBindingType : ViewBinding> (
    val bindingFactory: (LayoutInflater) -> ViewBindingType,
): AppCompatActivity(){

    private var _binding: ViewBindingType? = null
    /**
     * Throws IllegalArgumentException if read before inflation or after onDestroy.
     */
    protected val binding get() = requireNotNull(_binding)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //Keep the screen on
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        _binding = bindingFactory(layoutInflater)
        setContentView(binding.root)

        // Runs after the binding is set, so subclasses can use the binding here.
        onCreate()
    }


    abstract fun onCreate()

    override fun onDestroy() {
        _binding = null
        super.onDestroy()
    }
}
