/*
 * Shows the support contact screen: once the view exists, it fills in the email text and sends
 * taps on the email row to a ControlsClickListener built from this fragment.
 */
package com.ixvidex.handgun.app.settings

import android.os.Bundle
import android.view.View
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.databinding.FragmentContactUsBinding
import app.listeners.ControlsClickListener
import logging.AppLogger
import app.settings.ContactUsFragmentBase
import app.ui3.viewBinding

class ContactUsFragment : ContactUsFragmentBase(R.layout.fragment_contact_us) {

    val binding: FragmentContactUsBinding by viewBinding(FragmentContactUsBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.bridge.log("onViewCreated: ")
        // The address is set in code each time the view is created, so it does not come from the
        // layout.
        binding.emailText.text = "support@company.example"
        binding.emailLayout.setOnClickListener(ControlsClickListener(this, 1))
    }

}
