package telefonica.internship.bcardoso.ui;

import android.widget.RelativeLayout;

/**
 * Empty layout used as a placeholder.
 */
public final class PlaceholderLayout
  extends RelativeLayout
{
  /**
   * Creates the layout without a context.
   */
  protected PlaceholderLayout()
  {
    // The superclass gets a null Context, so no context is available.
    super(null);
  }
}
