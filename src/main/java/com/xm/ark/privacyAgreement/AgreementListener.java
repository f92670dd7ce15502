/*
 * Callback contract that receives a chosen option number, or notice that the prompt was closed
 * without a choice.
 */
package com.xm.ark.privacyAgreement;

public interface AgreementListener {
    void onOptionSelected(int option);

    void onDismissed();
}
