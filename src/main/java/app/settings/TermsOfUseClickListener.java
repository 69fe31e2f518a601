package app.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Kind 0 treats target as a Context and opens the terms page in another app.
 */
public final class TermsOfUseClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public TermsOfUseClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0: {
                Context context = (Context) obj;
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse("https://company.example/terms-of-use/"));
                // Only open the page when some app can handle it.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    // Without the resolve check, startActivity would throw
                    // ActivityNotFoundException when no app can handle the intent.
                    context.startActivity(intent);
                }
                return;
            }
            default:
                // No caller here builds another kind.
                return;
        }
    }
}
