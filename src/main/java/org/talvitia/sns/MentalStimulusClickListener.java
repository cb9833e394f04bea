/*
 * Handles a tap on a mentally demanding stimulus: if the activity accepts the answers, it opens
 * the activity class held in the pair's second element and then finishes the ESM activity.
 */
package org.talvitia.sns;

import android.content.Intent;
import android.util.Log;
import android.util.Pair;
import android.view.View;

final class MentalStimulusClickListener
  implements View.OnClickListener
{
  
  /** ESM activity on which all the actions happen                                                                                                                                                             */
  private ExperienceSamplingActivity activity;
  
  /** The choosen stimulus pair                                                                                                                                                                                */
  private Pair                       stimulusPair;
  

  
  /**
   * stimulusPair.second must hold a Class, since onClick casts it to one to build the Intent.
   */
  MentalStimulusClickListener(ExperienceSamplingActivity activity, Pair stimulusPair)
  {
    this.activity = activity;
    this.stimulusPair = stimulusPair;
  }
  

  
  @Override
  public final void onClick(View v)
  {
    Log.i( activity.TAG, "User chose mentally demanding stimulus" );
    
    // Nothing happens unless activity.acceptAnswers(activity, true) returns true.
    if( activity.acceptAnswers( activity, true ) )
    {
      Intent in = new Intent( this.activity, (Class)stimulusPair.second );
      activity.startActivity( in );
    
      Log.i( activity.TAG, "Calling finish()" );
      // Finishing after startActivity closes the ESM screen, so going back from the stimulus does
      // not return to it.
      activity.finish();
    }
  }
  
}
