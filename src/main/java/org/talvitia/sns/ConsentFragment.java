/*
 * Supplies the consent page of the info pager by inflating the consent layout.
 */
package org.talvitia.sns;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ConsentFragment
  extends Fragment
{
  
  @Override
  public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
  {
    // Passing false leaves attaching the view to the pager.
    View view = inflater.inflate( R.layout.info_03_consent, container, false );
        
    return view;
  }
  
}
