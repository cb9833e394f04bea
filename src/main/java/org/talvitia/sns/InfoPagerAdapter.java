/*
 * Feeds a fragment pager one page, the consent fragment at position 0, with page titles read from
 * string resources of the context passed to the constructor.
 */
package org.talvitia.sns;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class InfoPagerAdapter
  extends FragmentPagerAdapter
{
  
  /** The collection of resources which provide the strings to be shown in the text views                    */
  private Resources resources;
  


  /**
   * The activity argument is not stored; only the context's resources are kept, for getPageTitle.
   */
  public InfoPagerAdapter(InfoActivity activity, InfoActivity context, FragmentManager fragmentManager)
  {
    super(fragmentManager);
    
    
    
    // Titles are resolved from the resources of the context argument.
    resources = context.getResources();
  }
  

  
  @Override
  public final Fragment getItem( int i )
  {
    // Only position 0 yields a fragment, a new ConsentFragment on each call; any other index
    // throws IllegalArgumentException.
    switch( i )
    {
      case 0 :
        return new ConsentFragment();
        
      default :
        throw new IllegalArgumentException("getItem( " + i + " ) is unexpected argument");
    }
  }

  @Override
  public final int getCount()
  {
    // The pager asks getItem only for positions below this count, so only position 0 is requested.
    return 1;
  }

  @Override
  public final CharSequence getPageTitle( int position )
  {
    String title;
    
    // Positions 0, 1 and 2 give the welcome, how and consent titles; any other position throws
    // IllegalArgumentException.
    switch( position )
    {
      case 0 :
        title = resources.getString( R.string.inf_page_title_welcome );
        break;
      case 1 :
        title = resources.getString( R.string.inf_page_title_how );
        break;
      case 2 :
        title = resources.getString( R.string.inf_page_title_consent );
        break;
        
      default :
        throw new IllegalArgumentException("getPageTitle( " + position + " ) is unexpected argument");
    }
    
    return title;
  }



}
