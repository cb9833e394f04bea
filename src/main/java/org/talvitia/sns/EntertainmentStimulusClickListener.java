package org.talvitia.sns;

import android.content.Intent;
import android.util.Log;
import android.util.Pair;
import android.view.View;

/**
 * 
 * Click listener for the pure entertainment stimulus.
 *
 */
final class EntertainmentStimulusClickListener
  implements View.OnClickListener
{
  
  /** ESM activity on which all the actions happen                                                                                                                                                             */
  private ExperienceSamplingActivity activity;
  
  /** The stimulus pair; here a reference to the activity that shall be opened                                                                                                                                 */
  private Pair                       stimulusPair;
  

  
  /**
   * Starts the chosen entertainment stimulus activity and closes the ESM screen.
   */
  EntertainmentStimulusClickListener(ExperienceSamplingActivity activity, Pair boringStimulusPair)
  {
    this.activity = activity;
    stimulusPair = boringStimulusPair;
  }
  
  @Override
  public final void onClick(View v)
  {
    Log.i( activity.TAG, "User chose a pure entertainment stimulus" );
    
    // Nothing happens unless activity.acceptAnswers(activity, true) returns true.
    if( activity.acceptAnswers( activity, true ) )
    {
      // stimulusPair.second must hold an Activity class, since it is cast to Class and used as the
      // intent target.
      Intent in = new Intent( this.activity, (Class)stimulusPair.second );
      activity.startActivity( in );
    
      Log.i( activity.TAG, "Calling finish()" );
      activity.finish();
    }
  }

}
