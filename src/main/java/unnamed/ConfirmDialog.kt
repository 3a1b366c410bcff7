package unnamed

import android.app.Dialog
import android.content.Context

/** The confirm dialog DialogHelper.showConfirmDialog fills, in the SDK's dialog style. */
class ConfirmDialog(context: Context) : Dialog(context, com.cssq.base.R.style.NormalDialogStyle)
