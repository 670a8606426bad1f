/*
 * RecyclerView adapter that draws each SeenNotSeenCase entry as a users_list_row row showing the
 * entry's image and name. The constructor keeps the list as given, turns the device language into
 * "eng" or "ara", and opens the Auth, Cooke and SID session stores. onBindViewHolder loads the
 * image, sets the name, logs whether the entry's type is "noseen", and hides the status,
 * unread-count, online-circle and arrow widgets.
 */
package com.app.classera.classera_chat;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.R;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.util.imageutil.ImageLoad;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PartAdaptJustNotSeenAndSeen2 extends RecyclerView.Adapter<PartAdaptJustNotSeenAndSeen2.MyViewHolder> {

  private String lang;
    private String language;
  private Context mContext;
   private ArrayList<NwObj> nwObjects;
  private ArrayList<SeenNotSeenCase> seenNotSeenCases;
    private static final int PENDING_REMOVAL_TIMEOUT = 0;

  /**
   * Widget fields are filled by ButterKnife.bind in the constructor through the generated
   * ViewBinder, so they stay package-visible for that binder to assign.
   */
  public class MyViewHolder extends RecyclerView.ViewHolder{



     @Bind(R.id.user_img)
    de.hdodenhof.circleimageview.CircleImageView userImg;
     @Bind(R.id.user_chat_name)
    TextView userChatName;
     @Bind(R.id.user_chat_status)
    TextView userChatStatus;
     @Bind(R.id.count_of_the_unread_msgs_txt)
    TextView countOfTheUnreadMsgsTxt;
     @Bind(R.id.on_off_circle)
    ImageView onOffCircle;
     @Bind(R.id.item_row)
    LinearLayout row;

      @Bind(R.id.role_txt) TextView roleTxt;
     @Bind(R.id.arrow_go) ImageView arrow_go;
     @Bind(R.id.role_section) LinearLayout roleSection;
      @Bind(R.id.seen_section) LinearLayout seenSection;
    public MyViewHolder(View view) {
      super(view);

      ButterKnife.bind(this, view);

    }
}

  /**
   * Any device language other than "english" (case ignored) maps to "ara".
   */
  public PartAdaptJustNotSeenAndSeen2(Context mContext, ArrayList<SeenNotSeenCase> seenNotSeenCases) {
    this.mContext = mContext;
    itemsPendingRemoval = new ArrayList<>();
    authSession = new SessionManager(mContext, "Auth");
    new DeviceLanguage();
    language = DeviceLanguage.getDeviceLanguage();
    if (language.equalsIgnoreCase("english"))
      lang = "eng";
    else
      lang = "ara";
    cookeSession = new SessionManager(mContext, "Cooke");
    sIdSession = new SessionManager(mContext, "SID");
    this.seenNotSeenCases=seenNotSeenCases;

  }
  @Override
  public PartAdaptJustNotSeenAndSeen2.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.users_list_row, parent, false);
    return new PartAdaptJustNotSeenAndSeen2.MyViewHolder(view);
  }
  /**
   * True only when the "ParentId" value in the "ParentView" session is exactly "3"; a new
   * SessionManager is made on each call.
   */
  public boolean isParentView(){
    SessionManager s = new SessionManager(mContext,"ParentView");
    if(s.getSessionByKey("ParentId").equals("3"))
      return true;
    return false;
  }

  @Override
  public void onBindViewHolder(MyViewHolder holder, int position) {
   // The static load call comes right after the constructor that is given this row's image URL and
   // target view.
   new ImageLoad(mContext,seenNotSeenCases.get(position).getImage(),holder.userImg);
    ImageLoad.loadImageByUrlFull();
    // A failure here is swallowed, leaving whatever text the holder already showed.
    try {
      holder.userChatName.setText(seenNotSeenCases.get(position).getName());
    }
    catch (Exception e){}

    try{
      // The type is compared case-insensitively; anything other than "noseen" counts as seen, and
      // a null type throws and is caught, so nothing is logged.
      if (seenNotSeenCases.get(position).getType().equalsIgnoreCase("noseen")) {
        Log.e("NO seen",""+seenNotSeenCases.get(position).getName());
      }
      else {
        Log.e("Seen",""+seenNotSeenCases.get(position).getName());
      }

    }
    catch (Exception e){

    }

      // These four widgets are hidden on every bind, so the row shows only the image and name.
      holder.userChatStatus.setVisibility(View.GONE);
      holder.countOfTheUnreadMsgsTxt.setVisibility(View.GONE);
      holder.onOffCircle.setVisibility(View.GONE);
      holder.arrow_go.setVisibility(View.GONE);
  }

  @Override
  public int getItemCount() {
    return seenNotSeenCases.size();
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  /**
   * Each position returns its own view type, so RecyclerView recycles a holder only for the same
   * position.
   */
  @Override
  public int getItemViewType(int position) {
    return position;
  }


  private SessionManager authSession;

  private SessionManager cookeSession;
  private SessionManager sIdSession;
  private String roleId;
  private SessionManager otherUsers;
  private List<String> itemsPendingRemoval;

  private Handler handler = new Handler();
  HashMap<String, Runnable> pendingRunnables = new HashMap<>();

}
