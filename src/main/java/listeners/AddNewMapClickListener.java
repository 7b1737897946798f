/*
 * One listener class serves several AddNewMap buttons, with the constructor's type choosing the
 * action. Each action works on the activity's WebView wb or on its bottom sheet.
 */
package listeners;

import android.content.Context;
import android.print.PrintManager;
import android.view.View;

import com.blogspot.lorsanex.palmademallorcaspainbusmetrotrainemtofflinemap.AddNewMap;

/** AddNewMap's buttons: 0 print, 1 load the start page, 2 bottom sheet, 3 previous page, 4 next page. */
public final class AddNewMapClickListener implements View.OnClickListener {
    private final AddNewMap activity;
    private final int type;

    public AddNewMapClickListener(AddNewMap activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // Any type outside 0 to 4 matches no case and does nothing.
        switch (type) {
            case 0:
                // Hands the system print service an adapter that renders wb's current page under
                // the job name Map.
                PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
                printManager.print("Map", activity.wb.createPrintDocumentAdapter("Map"), null);
                break;
            case 1:
                // Returns to the start address held in activity.url, for example after browsing
                // elsewhere.
                activity.wb.loadUrl(activity.url);
                break;
            case 2:
                BottomSheetStateCallback.toggle(activity.bottomSheetBehavior);
                break;
            case 3:
                // The canGoBack and canGoForward checks make these buttons do nothing at either
                // end of the history.
                if (activity.wb.canGoBack()) activity.wb.goBack();
                break;
            case 4:
                if (activity.wb.canGoForward()) activity.wb.goForward();
                break;
        }
    }
}
