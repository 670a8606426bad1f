/*
 * Shows the profile of the logged-in user, or of the Father session's user in parent view, and
 * lets the user add, edit and delete education, work, skill and interest entries. onCreateView
 * binds views, reads sessions in declare and wires the role-based tabs, the permission request,
 * the add dialogs and the swipe-delete menus; onResume then starts loading. refreshProfileData
 * leads to showData, which fills the header and calls getPublicData, whose parsed lists reach
 * adapters in setTheValues. Every add, edit or delete is a Volley POST whose success handler calls
 * getPublicData, so lists are rebuilt from the server rather than edited locally.
 */
package com.app.classera.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.classera.MainActivity;
import com.app.classera.R;
import com.app.classera.adapting.SpinnerAdaptingArray;
import com.app.classera.classera_chat.UserSettings;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.User;
import com.app.classera.database.public_profile.Cities;
import com.app.classera.database.public_profile.Countries;
import com.app.classera.database.public_profile.EduAdapter;
import com.app.classera.database.public_profile.Education;
import com.app.classera.database.public_profile.Intersts;
import com.app.classera.database.public_profile.InterstsAdapter;
import com.app.classera.database.public_profile.OnEditListener;
import com.app.classera.database.public_profile.SkillsAdapter;
import com.app.classera.database.public_profile.WorkAdapter;
import com.app.classera.database.public_profile.skills;
import com.app.classera.database.public_profile.workExp;
import com.app.classera.serverside.connection.connectivity.Connection;
import com.app.classera.serverside.parser.Parser;
import com.app.classera.serverside.requests.UserInfo;
import com.app.classera.util.AppController;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.util.ShowToastMessage;
import com.app.classera.util.imageutil.ImageLoad;
import com.app.classera.utilclass.CustomParam;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileFragment extends Fragment implements View.OnClickListener {
    /**
     * Host activity, cast to MainActivity in onAttach, so attaching to a host of another type
     * throws ClassCastException there. Requests, toasts and spinner adapters use it as their
     * Context, and the tab listeners call its loadFragments to switch screens.
     */
    public MainActivity activity;
    @Bind(R.id.uage_value)
    TextView uageValue;
    @Bind(R.id.uemail_value)
    TextView uemailValue;
    @Bind(R.id.uphone_value)
    TextView uphoneValue;
    @Bind(R.id.bigimguser)
    ImageView userImg;
    @Bind(R.id.ulevel_value)
    TextView ulevelValue;
    @Bind(R.id.usemester_value)
    TextView usemesterValue;
    @Bind(R.id.uratio_value)
    TextView uratioValue;
    /**
     * fbValue and the four social buttons after it receive the raw account handle from
     * get_user_info as their text; setupSocialMediaButtons then sets the text size to 0 and builds
     * the profile link from that same text.
     */
    @Bind(R.id.fb_value)
    Button fbValue;
    @Bind(R.id.twitter_value)
    Button twitterValue;
    @Bind(R.id.instagram_value)
    Button instagramValue;
    @Bind(R.id.linkedin_value)
    Button linkedinValue;
    @Bind(R.id.gplus_value)
    Button gplusValue;
    /**
     * Holds the five tab check boxes; tabsCases makes it visible for roles 4, 6, 3 and 2 and does
     * not touch its visibility for other roles.
     */
    @Bind(R.id.tabstd)
    LinearLayout stdLayout;
    /**
     * profile_check, setting_check, courses_nw_check, home_check and dl_check form the tab bar;
     * tabsCases decides per role which screen each opens and which drawables mark it, and
     * managePervilges may hide profile_check, courses_nw_check or dl_check from the denied-actions
     * response.
     */
    @Bind(R.id.profile_check)
    CheckBox profile_check;
    @Bind(R.id.setting_check)
    CheckBox setting_check;
    @Bind(R.id.last_act)
    TextView lastAct;
    @Bind(R.id.last_act_value)
    TextView lastActValue;
    /**
     * list_of_edu, workexplist, interstlist and skills_listl share one swipe-menu creator from
     * deleteFucn and receive new adapters, plus a height fitted to their rows, each time
     * setTheValues runs.
     */
    @Bind(R.id.list_of_edu)
    SwipeMenuListView list_of_edu;
    @Bind(R.id.workexplist)
    SwipeMenuListView workexplist;
    @Bind(R.id.uschool_value)
    TextView uschoolValue;
    @Bind(R.id.score_val)
    TextView scoreVal;
    @Bind(R.id.scoretitle_val)
    TextView scoretitleVal;
    @Bind(R.id.courses_nw_check)
    CheckBox courses_nw_check;
    @Bind(R.id.home_check)
    CheckBox home_check;
    @Bind(R.id.dl_check)
    CheckBox dl_check;
    @Bind(R.id.add_edu_img)
    ImageButton add_edu_img;
    @Bind(R.id.add_workexp_img)
    ImageButton add_workexp_img;
    @Bind(R.id.add_skills_img)
    ImageButton add_skills_img;
    @Bind(R.id.add_interst_img)
    ImageButton add_interst_img;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.interstlist)
    SwipeMenuListView interstlist;
    @Bind(R.id.skills_list)
    SwipeMenuListView skills_listl;
    /**
     * Root view inflated in onCreateView and returned to the framework; BackButtonPressed makes it
     * focusable and puts the back-key listener on it.
     */
    private View classeraProfileFragment;
    /**
     * Request code that onActivityResult compares with the incoming requestCode to recognise the
     * image-picker result.
     */
    private static int LOAD_IMAGE_RESULTS = 1;
    /**
     * Session named Father; in parent view its fId key supplies the user id for the get_user_info
     * calls and for the permission request, in place of the logged-in row.
     */
    SessionManager father;
    private UserInfo userInfoSync;
    private GradientDrawable background;
    private int[] colors;
    private DBHelper DB;
    /**
     * Rows from getUserLogined; usersGetData takes the id of row 0 when not in parent view, so an
     * empty result throws IndexOutOfBoundsException there.
     */
    private ArrayList<User> userInfo;
    /**
     * User id placed in the get_user_info URLs by showData and refreshProfileData; set once by
     * usersGetData during declare and not changed afterwards.
     */
    private String userId;
    private SessionManager otherUsers;
    /**
     * Role id text from the OTHERUSERS session key users, read in declare; compared with 2, 3, 4
     * and 6 to choose the tab bar, the back-key target and which denied actions hide a tab. A null
     * value would throw at the first comparison in tabsCases.
     */
    String roleId;
    private String finalScore;
    private String userScoreImageColorName;
    /**
     * Session whose auth key fills the Authtoken header; each getHeaders override reads it when
     * Volley performs the request, so a token changed in the session is picked up by requests sent
     * later.
     */
    private SessionManager auth;
    private SessionManager cooke;
    /**
     * Session holding the base URL under key url and the access-token query text under key acc,
     * used when CustomParam.school equals SCHOOL.CLASSERA; created in onCreateView before the
     * other setup steps, since listeners and managePervilges build URLs from it.
     */
    private SessionManager mainURLAndAccessToken;
    /**
     * Seed date for the date pickers, shared by every picker in this fragment; each picker click
     * overwrites these with today's date before showing the dialog, so a picker opens on today
     * rather than on the date already in its button.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Value of the Cllang header: eng when language is english, ignoring case, and ara for
     * anything else; set in declare.
     */
    private  String lang;
    /**
     * Language name returned by DeviceLanguage.getDeviceLanguage; compared with english, ignoring
     * case, to choose English or Arabic names for countries, cities and the stored education
     * country and city.
     */
    private String language;
    /**
     * Profile lists replaced with new ones by getPublicData on each response. Edit and delete
     * callbacks index them with the adapter row position, which lines up because setTheValues
     * builds every adapter from these same list objects right after they are filled.
     */
    ArrayList<workExp> workExpArrayList;
    ArrayList<skills> skillsArrayList;
    ArrayList<Intersts> interstsArrayList;
    ArrayList<Education> educationArrayList;
    /**
     * Country and city entries for the education dialogs; the spinner built from them has a prompt
     * at position 0, so spinner position k stands for list entry k - 1.
     */
    ArrayList<Countries> countriesArraylist;
    ArrayList<Cities> citiesArraylist;
    /**
     * Server ids of the country and city chosen in an education dialog: getCities sets countryID
     * as soon as a country is picked, and the city spinner's listener sets cityID.
     */
    private String countryID;
    private String cityID;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        classeraProfileFragment = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, classeraProfileFragment);

        mainURLAndAccessToken = new SessionManager(activity, "URLANDACCESS");
        // Installs a new java.net CookieManager as the process-wide default on each view creation,
        // replacing the previous handler and the cookies it held; connections that consult
        // CookieHandler.getDefault() then keep cookies in memory.
        CookieHandler.setDefault(new CookieManager());
        declare();
        // Reports a screen view under the name Profile Fragment through AppController.
        AppController.getInstance().trackScreenView("Profile Fragment");
        // Marks the profile as the current screen in the whereiamnow session before any listener
        // is attached.
        setWhereIamNow();
        // Needs the root view inflated above; roleId, read when back is pressed, is already set by
        // declare.
        BackButtonPressed();
        // Reads roleId from declare; with a role other than 4, 6, 3 or 2 the tab boxes get no
        // listeners.
        tabsCases();
        // Starts the denied-actions request; its callback may hide tabs after tabsCases has set
        // them up.
        managePervilges();
        // Wires the four add buttons; their dialogs send requests that read auth and
        // mainURLAndAccessToken.
        listeners();
        // Attaches the shared delete swipe menu to the four list views; their adapters arrive
        // later in setTheValues.
        deleteFucn();
        return classeraProfileFragment;
    }

    /**
     * Gives the education, interest, skill and work lists one shared single-item swipe menu and,
     * per list, a confirm-then-delete handler. A handler maps the swiped row position to the list
     * entry at that index and sends its server id to the delete request for that kind; the row
     * disappears only when getPublicData reloads after the server answers.
     */
    private void deleteFucn() {
        // One creator instance serves all four lists and adds a single Delete item to each menu it
        // builds, so that item has index 0, the case the click handlers test for.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        activity);
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xC6, 0x0B, 0x0B)));

                // set item width
                openItem.setWidth(200);
                // set item title
                openItem.setTitle(activity.getString(R.string.delete));
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);

            }
        };
        list_of_edu.setMenuCreator(creator);
        // position is final so the dialog's OK callback can read it after this method has
        // returned; it indexes educationArrayList, the list the education adapter was built from.
        list_of_edu.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Index 0 is the Delete item; with one item in the menu there is no other case to
                // handle.
                switch (index) {
                    case 0:
                        // setCancelable(false) stops back presses and outside touches from closing
                        // the dialog, so it ends through OK, which deletes, or the ignore button,
                        // which cancels.
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(getResources().getString(R.string.delete_item_msg))
                                .setCancelable(false)
                                .setPositiveButton(getResources().getString(R.string.oki), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        deleteTheEducationItem(position);
                                    }

                                    private void deleteTheEducationItem(int pos) {
                                        // The entry is looked up when OK is pressed, so it reads
                                        // educationArrayList as it stands at that moment; getId
                                        // gives the server id stored by getPublicData, or '-' if
                                        // the response lacked one.
                                        deleteEdu(educationArrayList.get(pos).getId());
                                    }
                                })
                                .setNegativeButton(getResources().getString(R.string.ignor), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        break;
                }
                return false;
            }
        });


        // Interest rows use the same creator and confirm flow; OK sends the id from
        // interstsArrayList at the swiped position to deleteInterest.
        interstlist.setMenuCreator(creator);
        interstlist.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(getResources().getString(R.string.delete_item_msg))
                                .setCancelable(false)
                                .setPositiveButton(getResources().getString(R.string.oki), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        deleteTheInterestItem(position);
                                    }

                                    private void deleteTheInterestItem(int pos) {
                                        deleteInterest(interstsArrayList.get(pos).getId());
                                    }
                                })
                                .setNegativeButton(getResources().getString(R.string.ignor), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        break;
                }
                return false;
            }
        });


        // Skill rows share the creator; OK passes the id from skillsArrayList at the swiped
        // position to deleteSkill.
        skills_listl.setMenuCreator(creator);
        skills_listl.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(getResources().getString(R.string.delete_item_msg))
                                .setCancelable(false)
                                .setPositiveButton(getResources().getString(R.string.oki), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        deleteSkillItem(position);
                                    }

                                    private void deleteSkillItem(int pos) {
                                        deleteSkill(skillsArrayList.get(pos).getId());
                                    }
                                })
                                .setNegativeButton(getResources().getString(R.string.ignor), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        break;
                }
                return false;
            }
        });


        // Work rows share the creator; OK passes the id from workExpArrayList at the swiped
        // position to deleteWorkExp.
        workexplist.setMenuCreator(creator);
        workexplist.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(getResources().getString(R.string.delete_item_msg))
                                .setCancelable(false)
                                .setPositiveButton(getResources().getString(R.string.oki), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        deleteWorkExpItem(position);
                                    }

                                    private void deleteWorkExpItem(int pos) {
                                        deleteWorkExp(workExpArrayList.get(pos).getId());
                                    }
                                })
                                .setNegativeButton(getResources().getString(R.string.ignor), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Wires the four add buttons. Each click inflates a fresh dialog layout, and the positive
     * button hands the entered texts to a save request; the lists are not changed here but rebuilt
     * by getPublicData once the server answers.
     */
    void listeners() {
        add_edu_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inflated with a null parent because AlertDialog.Builder.setView supplies the
                // container; the found views are final so the nested listeners can capture them.
                // The same layout serves the education edit dialog in setTheValues.
                View viewInflated = LayoutInflater.from(getActivity()).inflate(R.layout.add_edu_dialog, null);
                final EditText field_study = viewInflated.findViewById(R.id.dialog_field_study_EditText);
                final EditText degree = viewInflated.findViewById(R.id.dialog_degree_EditText);
                final EditText school = viewInflated.findViewById(R.id.dialog_school_EditText);
                final Button from_year = viewInflated.findViewById(R.id.dialog_from_year_Button);
                final Button to_year = viewInflated.findViewById(R.id.dialog_to_year_Button);
                final EditText describtion = viewInflated.findViewById(R.id.dialog_describtion_EditText);
                final Spinner add_country = viewInflated.findViewById(R.id.dialog_add_country_Spinner);
                final Spinner add_city = viewInflated.findViewById(R.id.dialog_add_city_Spinner);


                // A picked date is written into the button's own text, and that text is what the
                // positive button later sends as from_year, so the button label doubles as the
                // stored value.
                from_year.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Calendar c = Calendar.getInstance();
                        mYear = c.get(Calendar.YEAR);
                        mMonth = c.get(Calendar.MONTH);
                        mDay = c.get(Calendar.DAY_OF_MONTH);
                        // The picker is styled by R.style.DialogTheme and opens on the date just
                        // written to mYear, mMonth and mDay.
                        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme,
                                new DatePickerDialog.OnDateSetListener() {

                                    @Override
                                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                        // DatePicker months count from 0, so 1 is added: picking
                                        // the third month passes monthOfYear 2 and the string gets
                                        // month 3.
                                        setTheValueOfBtnDate(year, monthOfYear + 1, dayOfMonth);
                                    }

                                    private void setTheValueOfBtnDate(int year, int month, int day) {
                                        // The unpadded year-month-day text matches the input
                                        // pattern yyyy-M-d given to formateDateFromstring, and the
                                        // output pattern, yyyy-MM-dd with two leading spaces,
                                        // shapes the label; whatever text that helper returns
                                        // becomes the button label.
                                        from_year.setText( CreateExamAndAssignment.formateDateFromstring("yyyy-M-d","  yyyy-MM-dd", year + "-" + month + "-" + day));
                                    }
                                }, mYear, mMonth, mDay);
                        datePickerDialog.show();
                    }
                });

                // Same picker flow as the from button, writing only to to_year, whose label is
                // sent as to_year.
                to_year.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Calendar c = Calendar.getInstance();
                        mYear = c.get(Calendar.YEAR);
                        mMonth = c.get(Calendar.MONTH);
                        mDay = c.get(Calendar.DAY_OF_MONTH);
                        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme,
                                new DatePickerDialog.OnDateSetListener() {

                                    @Override
                                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                        setTheValueOfBtnDate(year, monthOfYear + 1, dayOfMonth);
                                    }

                                    private void setTheValueOfBtnDate(int year, int month, int day) {
                                        to_year.setText( CreateExamAndAssignment.formateDateFromstring("yyyy-M-d","  yyyy-MM-dd", year + "-" + month + "-" + day));
                                    }
                                }, mYear, mMonth, mDay);
                        datePickerDialog.show();
                    }
                });

                // With both cleared, an add sent before a country or city is picked carries empty
                // ids rather than those of an earlier education dialog.
                countryID = "";
                cityID = "";
                // State 0 is add mode: getCountries shows the prompt first and does not consult
                // educationArrayList, so the id argument 0 is not read.
                getCountries(add_country,add_city,0,0);

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setView(viewInflated);

                // Texts are read only when the button is pressed; a date button that was never
                // used sends whatever label the layout gave it.
                builder.setPositiveButton(getResources().getString(R.string.add), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String sfield = field_study.getText().toString();
                        String sdegree = degree.getText().toString();
                        String sschool = school.getText().toString();
                        String sfrom_year = from_year.getText().toString();
                        String sto_year = to_year.getText().toString();
                        String sdescribtion = describtion.getText().toString();
                        // Country and city are not passed as arguments; saveEducation takes them
                        // from countryID and cityID.
                        saveEducation(sfield, sdegree,sschool, sfrom_year,  sto_year ,sdescribtion);
                    }
                });

                builder.setNegativeButton(getResources().getString(R.string.ignor), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.create().show();
            }
        });

        // Work-experience dialog: same date handling as education, with job title, type, company
        // and description fields and no country or city spinners.
        add_workexp_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View viewInflated = LayoutInflater.from(getActivity()).inflate(R.layout.add_workexp_dialog, null);

                final EditText job_title = viewInflated.findViewById(R.id.dialog_job_title_EditText);
                final EditText job_type = viewInflated.findViewById(R.id.dialog_job_type_EditText);
                final EditText company_name = viewInflated.findViewById(R.id.dialog_company_name_EditText);
                final Button from_year = viewInflated.findViewById(R.id.dialog_from_year_Button);
                final Button to_year = viewInflated.findViewById(R.id.dialog_to_year_Button);
                final EditText describtion = viewInflated.findViewById(R.id.dialog_describtion_EditText);


                // Picked dates become this button's label, which saveWorkExp sends as start_date.
                from_year.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Calendar c = Calendar.getInstance();
                        mYear = c.get(Calendar.YEAR);
                        mMonth = c.get(Calendar.MONTH);
                        mDay = c.get(Calendar.DAY_OF_MONTH);
                        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme,
                                new DatePickerDialog.OnDateSetListener() {

                                    @Override
                                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                        setTheValueOfBtnDate(year, monthOfYear + 1, dayOfMonth);
                                    }

                                    private void setTheValueOfBtnDate(int year, int month, int day) {
                                        from_year.setText( CreateExamAndAssignment.formateDateFromstring("yyyy-M-d","  yyyy-MM-dd", year + "-" + month + "-" + day));
                                    }
                                }, mYear, mMonth, mDay);
                        datePickerDialog.show();
                    }
                });

                // Picked dates become this button's label, which saveWorkExp sends as end_date.
                to_year.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Calendar c = Calendar.getInstance();
                        mYear = c.get(Calendar.YEAR);
                        mMonth = c.get(Calendar.MONTH);
                        mDay = c.get(Calendar.DAY_OF_MONTH);
                        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme,
                                new DatePickerDialog.OnDateSetListener() {

                                    @Override
                                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                        setTheValueOfBtnDate(year, monthOfYear + 1, dayOfMonth);
                                    }

                                    private void setTheValueOfBtnDate(int year, int month, int day) {
                                        to_year.setText( CreateExamAndAssignment.formateDateFromstring("yyyy-M-d","  yyyy-MM-dd", year + "-" + month + "-" + day));
                                    }
                                }, mYear, mMonth, mDay);
                        datePickerDialog.show();
                    }
                });



                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setView(viewInflated);

                // Reads the six texts at press time and sends them as one new work entry.
                builder.setPositiveButton(getResources().getString(R.string.add), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String sjob_title = job_title.getText().toString();
                        String sjob_type = job_type.getText().toString();
                        String scompany_name = company_name.getText().toString();
                        String sfrom_year = from_year.getText().toString();
                        String sto_year = to_year.getText().toString();
                        String sdescribtion = describtion.getText().toString();

                        saveWorkExp(sjob_title, sjob_type, scompany_name, sfrom_year, sto_year, sdescribtion);
                    }
                });

                builder.setNegativeButton(getResources().getString(R.string.ignor), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.create().show();
            }
        });

        // Add-skill dialog: a free-text skill plus a level chosen from a spinner whose position 0
        // is not taken as a level.
        add_skills_img.setOnClickListener(new View.OnClickListener() {
            // Field of the click listener, so it lives across every add-skill dialog opened from
            // this view. Each dialog resets it to ""; only a non-zero spinner entry or
            // onNothingSelected then changes it.
            String skill_level_name;

            @Override
            public void onClick(View view) {
                View viewInflated = LayoutInflater.from(getActivity()).inflate(R.layout.add_skill_dialog, null);
                skill_level_name = "";

                final EditText skill = viewInflated.findViewById(R.id.dialog_skill_EditText);
                final Spinner skill_level = viewInflated.findViewById(R.id.dialog_skill_level_Spinner);

                skill_level.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Position 0 leaves skill_level_name as it was, so choosing the first row
                        // after a level keeps that earlier level.
                        if (position != 0) {
                            // The row's text, not its position, is what gets sent as skill_level,
                            // so the level strings in the spinner are the values the server
                            // receives.
                            skill_level_name = parent.getItemAtPosition(position).toString();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        skill_level_name = "";
                    }
                });

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setView(viewInflated);

                builder.setPositiveButton(getResources().getString(R.string.add), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String sskill = skill.getText().toString();

                        // skill_level_name is read at press time, so a level chosen after the
                        // dialog opened is included.
                        saveSkill(sskill, skill_level_name);

                    }
                });

                builder.setNegativeButton(getResources().getString(R.string.ignor), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.create().show();
            }
        });

        // Add-interest dialog whose save helper lives inside the dialog listener instead of on the
        // fragment; it posts the interest and description and reloads the public profile on
        // success.
        add_interst_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View viewInflated = LayoutInflater.from(getActivity()).inflate(R.layout.add_interst_dialog, null);
                final EditText field_study = viewInflated.findViewById(R.id.dialog_interest_EditText);
                final EditText describtion = viewInflated.findViewById(R.id.dialog_describtion_EditText);


                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setView(viewInflated);

                builder.setPositiveButton(getResources().getString(R.string.save), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        saveInterst(field_study.getText().toString(), describtion.getText().toString());
                    }

                    // Both strings are final so getParams can read them later, when Volley builds
                    // the request body.
                    private void saveInterst(final String sfield, final String sdescribtion) {
                        new Connection(activity);
                        // When Connection.isOnline() is false, nothing is queued and R.string.con
                        // is shown through ShowToastMessage instead.
                        if (Connection.isOnline()) {

                            // POST to save_user_interests without an id; the edit dialog in
                            // interstSection posts to the same endpoint with an id added.
                            StringRequest request = new StringRequest(Request.Method.POST,
                                    ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/")
                                            + "/users/save_user_interests?"
                                            + ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=ACCESS_TOKEN_PLACEHOLDER"),
                                    new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                            // Success reloads the lists from get_public_profile;
                                            // the response body is not read.
                                            getPublicData();

                                        }
                                    },
                                    new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                        }
                                    }) {
                                @Override
                                protected Map<String, String> getParams() {
                                    // Volley encodes this map as a form body for the POST.
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("interest", sfield);
                                    params.put("description", sdescribtion);


                                    return params;
                                }

                                @Override
                                public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                                    Map<String, String> headers = new HashMap<>();
                                    // Read from the Auth session at the moment Volley asks for
                                    // headers.
                                    headers.put("Authtoken", auth.getSessionByKey("auth"));

                                    return headers;
                                }
                            };
                            // Handed to AppController's request queue; the listeners are called
                            // when the response or error comes back, by which time the fragment
                            // may have left the screen.
                            AppController.getInstance().addToRequestQueue(request);
                        } else {
                            new ShowToastMessage(activity, getString(R.string.con));
                            ShowToastMessage.showToast();
                        }
                    }
                });

                builder.setNegativeButton(getResources().getString(R.string.ignor), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.create().show();
            }
        });
    }


    /**
     * Loads countries into add_country and, after a pick, cities through getCities. state 0 is add
     * mode; state 1 is edit mode, where id indexes educationArrayList and that entry's stored
     * country and city names are matched against the spinner texts to preselect them. Example:
     * editing row 2 passes state 1 and id 2, and a country whose text equals entry 2's country is
     * selected.
     */
    private void getCountries(final Spinner add_country, final Spinner add_city, final int state, final int id) {
        // Replaced before the request is sent and filled by the response handler; the country
        // spinner's listener later indexes this list through getCities.
        countriesArraylist = new ArrayList<Countries>();
        new Connection(activity);
        if (Connection.isOnline()) {

            StringRequest request = new StringRequest(Request.Method.GET,
                    ((CustomParam.school == CustomParam.SCHOOL.CLASSERA || CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/")
                            + "users/get_countries?"
                            + ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=ACCESS_TOKEN_PLACEHOLDER"),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                // Expects a top-level Countries array whose elements each wrap a
                                // Country object; a missing array or wrapper falls to the outer
                                // catch, which only logs, leaving add_country without a new
                                // adapter.
                                JSONObject obj = new JSONObject(response);
                                JSONArray Countries = obj.getJSONArray("Countries");

                                for (int n = 0; n < Countries.length(); n++) {
                                    Countries ccountries = new Countries();
                                    JSONObject object = Countries.getJSONObject(n).getJSONObject("Country");

                                    // Each field is read in its own try, so a missing key gives
                                    // '-' for that field only; appending an empty string to a
                                    // String changes nothing.
                                    try {
                                        ccountries.setID(object.getString("ID") + "");
                                    } catch (Exception ex) {
                                        ccountries.setID("-");
                                    }

                                    try {
                                        ccountries.setName_English(object.getString("Name_English") + "");
                                    } catch (Exception ex) {
                                        ccountries.setName_English("-");
                                    }

                                    try {
                                        ccountries.setName_Arabic(object.getString("Name_Arabic") + "");
                                    } catch (Exception ex) {
                                        ccountries.setName_Arabic("-");
                                    }

                                    try {
                                        ccountries.setCode(object.getString("Code") + "");
                                    } catch (Exception ex) {
                                        ccountries.setCode("-");
                                    }

                                    try {
                                        ccountries.setCode2(object.getString("Code2") + "");
                                    } catch (Exception ex) {
                                        ccountries.setCode2("-");
                                    }

                                    try {
                                        ccountries.setContinent(object.getString("Continent") + "");
                                    } catch (Exception ex) {
                                        ccountries.setContinent("-");
                                    }
                                    try {
                                        ccountries.setRegion(object.getString("Region") + "");
                                    } catch (Exception ex) {
                                        ccountries.setRegion("-");
                                    }

                                    countriesArraylist.add(ccountries);
                                }


                                // Spinner texts are built once the whole array is parsed, so the
                                // spinner receives the complete list in one adapter.
                                setTheAdapter(countriesArraylist);

                            } catch (Exception e) {
                                Log.e("FE er", "ERROR ");
                            }
                        }

                        // Builds the spinner texts with the prompt at position 0, so text k names
                        // countriesArraylist entry k - 1. Example: with two parsed countries the
                        // texts are prompt, first, second, and picking position 2 calls
                        // getCities(2), which reads entry 1.
                        private void setTheAdapter(ArrayList<Countries> countriesArraylist) {
                            int n = 0;
                            ArrayList<String> countriesNames = new ArrayList<String>();

                            countriesNames.add(0, activity.getString(R.string.select_country));

                            for (int i = 0; i < countriesArraylist.size(); i++) {
                                // English mode takes the English name; otherwise the Arabic name
                                // is used as parsed, which is '-' when its key was missing, and
                                // unlike cities no English fallback applies.
                                if (language.equalsIgnoreCase("english")) {
                                    countriesNames.add(++n, countriesArraylist.get(i).getName_English());
                                } else {
                                    countriesNames.add(++n, countriesArraylist.get(i).getName_Arabic());
                                }
                            }


                            SpinnerAdaptingArray mTeacherArrayAdapter = new SpinnerAdaptingArray(activity,
                                    android.R.layout.simple_list_item_1, countriesNames);
                            add_country.setAdapter(mTeacherArrayAdapter);
                            // Edit mode compares each text from position 1 on with the stored
                            // country of education entry id; on a match it selects that position
                            // and loads its cities with the same state and index. The stored
                            // country came from country or country_ara by the same language test,
                            // so both sides use the same language.
                            if (state == 1) {
                                for(int x=1;x<countriesNames.size();x++){
                                    if((educationArrayList.get(id).getCountry()).equals(countriesNames.get(x))){
                                        add_country.setSelection(x);
                                        getCities(x,add_city,1,id);
                                    }
                                }
                            } else {
                                // Add mode shows the prompt at position 0.
                                add_country.setSelection(0);
                            }

                            // Attached after the initial selection. Position 0 is the prompt and
                            // loads nothing; any other position loads its cities, passing state
                            // and id on so that edit mode can also preselect the stored city in
                            // the new list.
                            add_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    if (i != 0) {
                                        if (state == 1)
                                            getCities(i, add_city,1,id);
                                        else
                                            getCities(i, add_city,0,0);
                                    }

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {
                                    // With nothing selected, edit mode still loads cities for the
                                    // position the spinner reports; add mode does nothing.
                                    if (state == 1)
                                    getCities(adapterView.getSelectedItemPosition(), add_city,1,id);
                                }
                            });
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }) {

                // This GET sends the Authtoken header only.
                @Override
                public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authtoken", auth.getSessionByKey("auth"));

                    return headers;
                }
            };
            AppController.getInstance().addToRequestQueue(request);
        } else {
            new ShowToastMessage(activity, getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }

    /**
     * Loads the cities of the country at spinner position position into add_city and keeps
     * countryID and cityID in step with the choices. position must be 1 or more, because position
     * 0 is the prompt and position - 1 is the list index; countriesArraylist must already hold the
     * parsed countries.
     */
    private void getCities(int position, final Spinner add_city, final int state,final int id) {
        // Set before the request, so countryID follows the country pick even if the city request
        // fails.
        countryID = countriesArraylist.get(position - 1).getID();
        // A new list per call; the city listener below reads this field when the user picks a
        // city.
        citiesArraylist = new ArrayList<Cities>();
        new Connection(activity);
        if (Connection.isOnline()) {

            // The country's parsed id, or '-' if the response lacked one, is appended as
            // country_id after the access-token text.
            StringRequest request = new StringRequest(Request.Method.GET,
                    ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/")
                            + "users/get_cities?"
                            + ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=ACCESS_TOKEN_PLACEHOLDER")
                            + "&country_id=" + countriesArraylist.get(position - 1).getID(),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                // Expects a Cities array whose elements each wrap a City object; a
                                // parse failure only logs, so add_city keeps its previous adapter.
                                JSONObject obj = new JSONObject(response);
                                JSONArray Cities = obj.getJSONArray("Cities");

                                for (int n = 0; n < Cities.length(); n++) {
                                    Cities ccities = new Cities();
                                    JSONObject object = Cities.getJSONObject(n).getJSONObject("City");

                                    // Same per-field fallback to '-' as the countries, so one
                                    // missing key affects only that field.
                                    try {
                                        ccities.setID(object.getString("ID") + "");
                                    } catch (Exception ex) {
                                        ccities.setID("-");
                                    }

                                    try {
                                        ccities.setName_English(object.getString("Name_English") + "");
                                    } catch (Exception ex) {
                                        ccities.setName_English("-");
                                    }

                                    try {
                                        ccities.setName_Arabic(object.getString("Name_Arabic") + "");
                                    } catch (Exception ex) {
                                        ccities.setName_Arabic("-");
                                    }

                                    try {
                                        ccities.setCountry_Id(object.getString("Country_Id") + "");
                                    } catch (Exception ex) {
                                        ccities.setCountry_Id("-");
                                    }

                                    try {
                                        ccities.setCountryCode(object.getString("CountryCode") + "");
                                    } catch (Exception ex) {
                                        ccities.setCountryCode("-");
                                    }

                                    try {
                                        ccities.setDistrict(object.getString("District") + "");
                                    } catch (Exception ex) {
                                        ccities.setDistrict("-");
                                    }
                                    try {
                                        ccities.setMawhiba_id(object.getString("mawhiba_id") + "");
                                    } catch (Exception ex) {
                                        ccities.setMawhiba_id("-");
                                    }

                                    citiesArraylist.add(ccities);
                                }


                                setTheAdapter();

                            } catch (Exception e) {
                                Log.e("FE XX ", "ERROR ");
                            }
                        }

                        // Same prompt-at-zero layout as the countries, so text k names
                        // citiesArraylist entry k - 1.
                        private void setTheAdapter() {
                            int n = 0;
                            ArrayList<String> citiesNames = new ArrayList<String>();

                            citiesNames.add(0, getString(R.string.select_city));

                            for (int i = 0; i < citiesArraylist.size(); i++) {
                                if (language.equalsIgnoreCase("english")) {
                                    citiesNames.add(++n, citiesArraylist.get(i).getName_English());
                                } else {
                                    // In Arabic mode a name equal to the text null, which
                                    // org.json's getString gives for a JSON null, or an empty name
                                    // falls back to the English name.
                                    if (citiesArraylist.get(i).getName_Arabic().equals("null") || citiesArraylist.get(i).getName_Arabic().equals("")) {
                                        citiesNames.add(++n, citiesArraylist.get(i).getName_English());
                                    } else {
                                        citiesNames.add(++n, citiesArraylist.get(i).getName_Arabic());
                                    }
                                }
                            }

                            SpinnerAdaptingArray mTeacherArrayAdapter = new SpinnerAdaptingArray(activity,
                                    android.R.layout.simple_list_item_1, citiesNames);
                            add_city.setAdapter(mTeacherArrayAdapter);
                            // Edit mode selects the city whose text equals the stored city of
                            // education entry id; add mode shows the prompt.
                            if (state == 1)  {
                            for(int x=1;x<citiesNames.size();x++){
                                if((educationArrayList.get(id).getCity()).equals(citiesNames.get(x))){
                                    add_city.setSelection(x);
                                }
                            }
                            } else {
                                add_city.setSelection(0);
                            }


                            // Apart from the add dialog's reset, this listener is the one place
                            // that writes cityID.
                            add_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    // Position 0 leaves cityID as it was; otherwise it takes the
                                    // id of entry i - 1. Example: picking position 1 sets cityID
                                    // to the id of the first parsed city.
                                    if (i != 0) {
                                        cityID = citiesArraylist.get(i - 1).getID();

                                    }

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {
                                    // When nothing is selected, edit mode takes the city at the
                                    // reported position; add mode leaves cityID unchanged.
                                    if (state == 1) {
                                        cityID = citiesArraylist.get(adapterView.getSelectedItemPosition() - 1).getID();
                                    }
                                }
                            });
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authtoken", auth.getSessionByKey("auth"));

                    return headers;
                }
            };
            AppController.getInstance().addToRequestQueue(request);
        } else {
            new ShowToastMessage(activity, getString(R.string.con));
            ShowToastMessage.showToast();
        }

    }


    /**
     * Posts a new education entry from the add dialog's texts together with the shared countryID
     * and cityID, then reloads the public profile on success. When isOnline() is false it shows
     * R.string.con through ShowToastMessage and queues nothing; a failed request changes nothing
     * on screen.
     */
    private void saveEducation(final String sfield, final String sdegree, final String sschool, final String sfrom_year, final String sto_year, final String sdescribtion) {
        new Connection(activity);
        if (Connection.isOnline()) {

            StringRequest request = new StringRequest(Request.Method.POST,
                    ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/")
                            + "users/save_user_education?"
                            + ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=ACCESS_TOKEN_PLACEHOLDER"),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The response body is ignored; a successful reply just triggers the
                            // reload.
                            getPublicData();

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    // getParams runs only when Volley builds the request body, not when
                    // saveEducation is called. So countryID and cityID are read at send time from
                    // the fragment fields. They hold the last country and city picked in an
                    // education dialog; the add dialog clears them when it opens.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("country_id", countryID);
                    params.put("city_id", cityID);
                    params.put("school", sschool);
                    params.put("from_year", sfrom_year);
                    params.put("to_year", sto_year);
                    params.put("degree", sdegree);
                    params.put("field_of_study", sfield);
                    params.put("description", sdescribtion);

                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authtoken", auth.getSessionByKey("auth"));

                    return headers;
                }
            };
            AppController.getInstance().addToRequestQueue(request);
        } else {
            new ShowToastMessage(activity, getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }

    /**
     * Posts to the same save_user_education endpoint as saveEducation with the same fields plus
     * id, the server id of the edited entry. countryID and cityID are whatever the edit dialog's
     * spinners last set; getCountries and getCities preset them from the stored names when a match
     * exists.
     */
    private void editEducation(final String sfield, final String sdegree, final String sschool, final String sfrom_year, final String sto_year, final String sdescribtion,final String id) {
        new Connection(activity);
        if (Connection.isOnline()) {

            StringRequest request = new StringRequest(Request.Method.POST,
                    ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/")
                            + "users/save_user_education?"
                            + ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=ACCESS_TOKEN_PLACEHOLDER"),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            getPublicData();

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("country_id", countryID);
                    params.put("city_id", cityID);
                    params.put("school", sschool);
                    params.put("from_year", sfrom_year);
                    params.put("to_year", sto_year);
                    params.put("degree", sdegree);
                    params.put("field_of_study", sfield);
                    params.put("description", sdescribtion);
                    // The id field is what distinguishes this body from saveEducation's.
                    params.put("id", id);

                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authtoken", auth.getSessionByKey("auth"));

                    return headers;
                }
            };
            AppController.getInstance().addToRequestQueue(request);
        } else {
            new ShowToastMessage(activity, getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }

    /**
     * Deletes one education entry by the server id taken from educationArrayList in the swipe
     * handler, and reloads the lists on success; a failure is logged under the tag UPDARW and the
     * row stays.
     */
    private void deleteEdu(final String id) {
        new Connection(activity);
        if (Connection.isOnline()) {

            StringRequest request = new StringRequest(Request.Method.POST,
                    ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/")
                            + "users/delete_user_education?"
                            + ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=ACCESS_TOKEN_PLACEHOLDER"),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The deleted row disappears when this reload returns, not before.
                            getPublicData();

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("UPDARW ", "ERROR");
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("id", id);

                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authtoken", auth.getSessionByKey("auth"));

                    return headers;
                }
            };
            AppController.getInstance().addToRequestQueue(request);
        } else {
            new ShowToastMessage(activity, getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }

    /**
     * Posts a new work experience to save_user_experiances; the dialog's from and to labels go out
     * as start_date and end_date. Success logs the response body and reloads the lists.
     */
    private void saveWorkExp(final String sjob_title, final String sjob_type, final String scompany_name, final String sfrom_year, final String sto_year, final String sdescribtion) {
        new Connection(activity);
        if (Connection.isOnline()) {

            StringRequest request = new StringRequest(Request.Method.POST,
                    ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/")
                            + "users/save_user_experiances?"
                            + ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=ACCESS_TOKEN_PLACEHOLDER"),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("RESPONSE " ,response);
                            getPublicData();

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // The from button's label becomes start_date and the to button's label
                    // end_date.
                    params.put("start_date", sfrom_year);
                    params.put("end_date", sto_year);
                    params.put("job_title", sjob_title);
                    params.put("job_type", sjob_type);
                    params.put("company_name", scompany_name);
                    params.put("description", sdescribtion);

                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authtoken", auth.getSessionByKey("auth"));

                    return headers;
                }
            };
            AppController.getInstance().addToRequestQueue(request);
        } else {
            new ShowToastMessage(activity, getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }
    /**
     * Same endpoint and fields as saveWorkExp plus id, the server id of the edited entry; success
     * reloads the lists without logging.
     */
    private void editWorkExp(final String sjob_title, final String sjob_type, final String scompany_name, final String sfrom_year, final String sto_year, final String sdescribtion, final String id) {
        new Connection(activity);
        if (Connection.isOnline()) {

            StringRequest request = new StringRequest(Request.Method.POST,
                    ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/")
                            + "users/save_user_experiances?"
                            + ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=ACCESS_TOKEN_PLACEHOLDER"),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            getPublicData();

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("start_date", sfrom_year);
                    params.put("end_date", sto_year);
                    params.put("job_title", sjob_title);
                    params.put("job_type", sjob_type);
                    params.put("company_name", scompany_name);
                    params.put("description", sdescribtion);
                    params.put("id", id);

                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authtoken", auth.getSessionByKey("auth"));

                    return headers;
                }
            };
            AppController.getInstance().addToRequestQueue(request);
        } else {
            new ShowToastMessage(activity, getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }

    /**
     * Deletes one work experience by server id through delete_user_experiances and reloads on
     * success; a failure is logged under UPDARW.
     */
    private void deleteWorkExp(final String id) {
        new Connection(activity);
        if (Connection.isOnline()) {

            StringRequest request = new StringRequest(Request.Method.POST,
                    ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/")
                            + "users/delete_user_experiances?"
                            + ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=ACCESS_TOKEN_PLACEHOLDER"),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            getPublicData();

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("UPDARW ", "ERROR");
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("id", id);

                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authtoken", auth.getSessionByKey("auth"));

                    return headers;
                }
            };
            AppController.getInstance().addToRequestQueue(request);
        } else {
            new ShowToastMessage(activity, getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }

    /**
     * Posts a new skill with its level text to save_user_skills and reloads the lists on success.
     */
    private void saveSkill(final String sskill, final String skill_level_name) {
        new Connection(activity);
        if (Connection.isOnline()) {

            StringRequest request = new StringRequest(Request.Method.POST,
                    ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/")
                            + "users/save_user_skills?"
                            + ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=ACCESS_TOKEN_PLACEHOLDER"),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            getPublicData();

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("skill", sskill);
                    // skill_level is "" when no level was chosen in the dialog (see the add-skill
                    // listener).
                    params.put("skill_level", skill_level_name);

                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authtoken", auth.getSessionByKey("auth"));

                    return headers;
                }
            };
            AppController.getInstance().addToRequestQueue(request);
        } else {
            new ShowToastMessage(activity, getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }
    /**
     * Posts to save_user_skills like saveSkill, adding the edited skill's server id; the response
     * body is logged before the reload, and an error is logged instead.
     */
    private void editSkill(final String sskill, final String skill_level_name,final String id) {
        new Connection(activity);
        if (Connection.isOnline()) {

            StringRequest request = new StringRequest(Request.Method.POST,
                    ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/")
                            + "users/save_user_skills?"
                            + ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=ACCESS_TOKEN_PLACEHOLDER"),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("UPDARW " ,response);

                            getPublicData();

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("UPDARW ", "ERROR");

                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("skill", sskill);
                    params.put("skill_level", skill_level_name);
                    params.put("id", id);

                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authtoken", auth.getSessionByKey("auth"));

                    return headers;
                }
            };
            AppController.getInstance().addToRequestQueue(request);
        } else {
            new ShowToastMessage(activity, getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }

    /**
     * Deletes one skill by server id through delete_user_skill and reloads on success; a failure
     * is logged under UPDARW.
     */
    private void deleteSkill(final String id) {
        new Connection(activity);
        if (Connection.isOnline()) {

            StringRequest request = new StringRequest(Request.Method.POST,
                    ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/")
                            + "users/delete_user_skill?"
                            + ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=ACCESS_TOKEN_PLACEHOLDER"),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            getPublicData();

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("UPDARW ", "ERROR");
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("id", id);

                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authtoken", auth.getSessionByKey("auth"));

                    return headers;
                }
            };
            AppController.getInstance().addToRequestQueue(request);
        } else {
            new ShowToastMessage(activity, getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }

    /**
     * Deletes one interest by server id through delete_user_interests and reloads on success; a
     * failure is logged under UPDARW.
     */
    private void deleteInterest(final String id) {
        new Connection(activity);
        if (Connection.isOnline()) {

            StringRequest request = new StringRequest(Request.Method.POST,
                    ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/")
                            + "users/delete_user_interests?"
                            + ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=ACCESS_TOKEN_PLACEHOLDER"),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            getPublicData();

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("UPDARW ", "ERROR");
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("id", id);

                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authtoken", auth.getSessionByKey("auth"));

                    return headers;
                }
            };
            AppController.getInstance().addToRequestQueue(request);
        } else {
            new ShowToastMessage(activity, getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }

    /**
     * Fetches the actions denied to this user and hides tab check boxes the response forbids. The
     * request carries the school id, the user id (the Father session's fId in parent view,
     * otherwise the first logged-in row) and the role id, plus the Cllang and School-Token
     * headers. Nothing is hidden when isOnline() is false or the request fails.
     */
    private void managePervilges() {
        // Read from a new DBHelper here; row 0 is used only outside parent view, and an empty
        // result then throws IndexOutOfBoundsException.
        final ArrayList<User> userDataForPermissions = new DBHelper(activity).getUserLogined();
        final SessionManager SID = new SessionManager(activity, "SID");
        // A local session with the same name as the roleId field's source; its users value becomes
        // role_id in the URL.
        final SessionManager otherUsers = new SessionManager(activity, "OTHERUSERS");
        final String userRole = otherUsers.getSessionByKey("users");
        // Its schooldid key supplies the school_id query value.
        final SessionManager schoolIdSession = new SessionManager(activity, "SCHOOLID");
        new Connection(activity);

        if (Connection.isOnline()) {
            // Chosen with the same rule as usersGetData, so the permission check names the same
            // user as the profile.
            String userIdOrFatherId;
            if (isParentView()) {
                userIdOrFatherId = father.getSessionByKey("fId");
            } else {
                userIdOrFatherId = userDataForPermissions.get(0).getUserid();
            }

            // Builds one GET URL from the base, the access-token text, school_id, user_id, role_id
            // and json=1, in that order.
            String url = ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/") + "/dynamicRoles/get_user_actions/?" + ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=ACCESS_TOKEN_PLACEHOLDER") + "&school_id=" + schoolIdSession.getSessionByKey("schooldid") + "&user_id=" + userIdOrFatherId + "&role_id=" + userRole + "&json=1";

            StringRequest request = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            // Parsed on the response; apart from a log line, only the tab boxes'
                            // visibility changes.
                            parseRes(response);

                        }

                        // Each controller section is parsed from a fresh JSONObject inside its own
                        // try, so a missing or malformed section is skipped without affecting the
                        // others. Inside a section the deny array is scanned, ignoring case, until
                        // a matching action name is found; the else branch keeps the flag false
                        // until then. Example: deny [add, Index] under classeralibrary sets false
                        // at add, true at Index, and stops.
                        private void parseRes(String respne) {
                            Log.e("RESponse ", respne);
                          
                                // Flags start false, so an empty deny array or a missing section
                                // hides nothing.
                                boolean isDeniedForClasseraLibraryIndex = false;
                                boolean isDeniedForUsersViewProfile = false;
                                boolean isDeniedForSupportclaimsView = false;
                                boolean isDeniedForMessagesIndexAndView = false;

                            try {


                                JSONObject object = new JSONObject(respne);
                                // A denied "index" action under classeralibrary hides dl_check,
                                // except for role "2" where it is the support tab.
                                JSONObject classera_library = object.getJSONObject("classeralibrary");
                                JSONArray deny = classera_library.getJSONArray("deny");

                                if (deny.length() != 0) {
                                    for (int i = 0; i < deny.length(); i++) {
                                        String mName = deny.getJSONObject(i).getString("name");

                                        if (mName.equalsIgnoreCase("index")) {
                                            isDeniedForClasseraLibraryIndex = true;
                                            break;
                                        } else {
                                            isDeniedForClasseraLibraryIndex = false;
                                        }
                                    }
                                    // roleId here is the fragment field set in declare, not the
                                    // local userRole.
                                    if (isDeniedForClasseraLibraryIndex && !roleId.equalsIgnoreCase("2")) {
                                        dl_check.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception ex) {
                              }

                            try {

                                // The users section controls the profile tab.
                                JSONObject object = new JSONObject(respne);
                                JSONObject messages = object.getJSONObject("users");
                                JSONArray deny = messages.getJSONArray("deny");

                                if (deny.length() != 0) {
                                    for (int i = 0; i < deny.length(); i++) {
                                        String mName = deny.getJSONObject(i).getString("name");

                                        // view_profile denied under users hides the profile tab
                                        // for every role.
                                        if (mName.equalsIgnoreCase("view_profile")) {
                                            isDeniedForUsersViewProfile = true;
                                            break;
                                        } else {
                                            isDeniedForUsersViewProfile = false;
                                        }
                                    }
                                    if (isDeniedForUsersViewProfile) {
                                        profile_check.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception ex) {
                             }

                            try {

                                JSONObject object = new JSONObject(respne);
                                // A denied "View" under supportclaims hides dl_check only for
                                // role "2", where it is the support tab.
                                JSONObject messages = object.getJSONObject("supportclaims");
                                JSONArray deny = messages.getJSONArray("deny");

                                if (deny.length() != 0) {
                                    for (int i = 0; i < deny.length(); i++) {
                                        String mName = deny.getJSONObject(i).getString("name");

                                        if (mName.equalsIgnoreCase("View")) {
                                            isDeniedForSupportclaimsView = true;
                                            break;
                                        } else {
                                            isDeniedForSupportclaimsView = false;
                                        }
                                    }
                                    if (isDeniedForSupportclaimsView && roleId.equalsIgnoreCase("2")) {
                                        dl_check.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception ex) {
                             }

                            try {

                                // The messages section controls courses_nw_check, which is the
                                // mail tab for roles 4 and 2 in tabsCases.
                                JSONObject object = new JSONObject(respne);
                                JSONObject messages = object.getJSONObject("messages");
                                JSONArray deny = messages.getJSONArray("deny");

                                if (deny.length() != 0) {
                                    for (int i = 0; i < deny.length(); i++) {
                                        String mName = deny.getJSONObject(i).getString("name");

                                        // Either index or view being denied hides the box, but
                                        // only for roles 4 and 2; for roles 6 and 3 the box opens
                                        // TeacherCourses and stays.
                                        if (mName.equalsIgnoreCase("index") || mName.equalsIgnoreCase("view")) {
                                            isDeniedForMessagesIndexAndView = true;
                                            break;
                                        } else {
                                            isDeniedForMessagesIndexAndView = false;
                                        }
                                    }
                                    if (isDeniedForMessagesIndexAndView && (roleId.equalsIgnoreCase("4") || roleId.equalsIgnoreCase("2"))) {
                                        courses_nw_check.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception ex) {
                            }
                          
                            try {
                                boolean isDeniedForCoursesIndexAndView = false;
                                JSONObject object = new JSONObject(respne);
                                JSONObject courses = object.getJSONObject("courses");
                                JSONArray deny = courses.getJSONArray("deny");

                                if (deny.length() != 0) {
                                    for (int i = 0; i < deny.length(); i++) {
                                        String mName = deny.getJSONObject(i).getString("name");

                                        if (mName.equalsIgnoreCase("browse_content")) {
                                            isDeniedForCoursesIndexAndView = true;
                                            break;
                                        } else {
                                            isDeniedForCoursesIndexAndView = false;
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                            }
                          

                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    // Besides Authtoken this request sends Cllang from lang and School-Token from
                    // the SID session's schoolId key.
                    Map<String, String> params = new HashMap<String, String>();

                    params.put("Authtoken", auth.getSessionByKey("auth"));
                    params.put("Cllang", lang);
                    params.put("School-Token", SID.getSessionByKey("schoolId"));
                    return params;
                }

            };
            // The response may arrive after tabsCases has shown the boxes, so a denied tab can
            // appear briefly before it is hidden.
            AppController.getInstance().addToRequestQueue(request);

        } else {
            // When isOnline() is false it shows a plain short Toast instead of ShowToastMessage
            // and leaves every tab visible.
            Toast.makeText(activity, getString(R.string.con), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets a list view's height to the summed heights of its rows plus the dividers between them,
     * so the list is laid out at its full height instead of scrolling in its own box. Each row is
     * built through the adapter and measured, so the cost grows with the row count.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();

        int totalHeight = 0;
        // With no adapter the height is left unchanged.
        if (listAdapter == null)

            return;

        for (int i = 0; i < listAdapter.getCount(); i++) {
            // A fresh row view is built per index, with null as the recycled view, purely for
            // measuring.
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED for width and height, so each row reports its
            // natural size rather than one limited by the list's width.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        // The list's existing layout params are reused and only their height is changed.
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();

        // Example: 3 rows of 120 px with a 2 px divider give 360 + 2 × 2 = 364 px. With no rows
        // the height is held at 0.
        layoutParams.height = Math.max(0, totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)));

        // requestLayout makes the new height take effect on the next layout pass.
        listView.setLayoutParams(layoutParams);
        listView.requestLayout();
    }

    /**
     * Turns the five check boxes into a role-specific tab bar. For roles 4, 6 or 3, and 2 it shows
     * stdLayout, sets some starting backgrounds, and gives each box a listener that swaps all five
     * backgrounds to mark its tab and calls activity.loadFragments with that tab's screen. The
     * listeners react to any checked-state change, so unchecking a box also opens its screen.
     * Other roles get no listeners and no visibility change from here.
     */
    private void tabsCases() {
        // Role 4 tabs: profile, mail on courses_nw_check, courses on home_check, the library on
        // dl_check, and settings.
        if (roleId.equalsIgnoreCase("4")) {
            stdLayout.setVisibility(View.VISIBLE);
            // The profile tab starts with its checked drawable because this screen is the profile.
            profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon_checked));
            profile_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean b) {
                    if (b) {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon_checked));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    } else {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon_checked));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    }
                    // Choosing the profile tab loads a new ProfileFragment, so the screen is
                    // rebuilt and its data requested again.
                    ProfileFragment profileFragment = new ProfileFragment();
                    activity.loadFragments(profileFragment);
                }
            });
            // Starting drawables for the mail and courses tabs, matching what the profile listener
            // sets.
            courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw));
            courses_nw_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean b) {
                    if (b) {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw_checked));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    } else {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw_checked));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    }
                    // The mail tab opens MailBox.
                    MailBox mailBox = new MailBox();
                    activity.loadFragments(mailBox);
                }
            });
            home_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
            home_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean b) {
                    if (b) {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.courses_nw_checked));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    } else {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.courses_nw_checked));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    }
                    // The courses tab opens TeacherCourses.
                    TeacherCourses teacherCourses = new TeacherCourses();
                    activity.loadFragments(teacherCourses);
                }
            });
            dl_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean b) {
                    if (b) {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        home_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib_checked));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    } else {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        home_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib_checked));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    }
                    // The library tab opens DigitalLibrary.
                    DigitalLibrary library = new DigitalLibrary();
                    activity.loadFragments(library);
                }
            });
            setting_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean b) {
                if (b) {
                    profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                    courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                    home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                    dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                    setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw_checked));
                } else {
                    profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                    courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                    home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                    dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                    setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw_checked));
                }
                    // The settings tab opens UserSettings.
                    UserSettings settings = new UserSettings();
                    activity.loadFragments(settings);
                }
            });


        } else if (roleId.equalsIgnoreCase("6") || roleId.equalsIgnoreCase("3")) {
            // Roles 6 and 3 tabs: profile, courses, home with NewHomeFragment, library and
            // settings; no starting backgrounds are set, so the layout's drawables show until a
            // tab is chosen.
            stdLayout.setVisibility(View.VISIBLE);
            profile_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean b) {
                    if (b) {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon_checked));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    } else {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon_checked));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    }
                    ProfileFragment profileFragment = new ProfileFragment();
                    activity.loadFragments(profileFragment);
                }
            });
            courses_nw_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean b) {
                    if (b) {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw_checked));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    } else {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw_checked));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    }
                    // For these roles courses_nw_check opens TeacherCourses rather than the mail
                    // box.
                    TeacherCourses teacherCourses = new TeacherCourses();
                    activity.loadFragments(teacherCourses);
                }
            });
            home_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean b) {
                    if (b) {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw_checked));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    } else {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw_checked));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    }

                    // home_check opens NewHomeFragment for these roles.
                    NewHomeFragment newHomeFragment = new NewHomeFragment();
                    activity.loadFragments(newHomeFragment);
                }
            });
            dl_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean b) {
                    if (b) {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib_checked));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    } else {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib_checked));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    }
                    // dl_check opens DigitalLibrary, as for role 4.
                    DigitalLibrary library = new DigitalLibrary();
                    activity.loadFragments(library);
                }
            });
            setting_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean b) {
                    if (b) {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw_checked));
                    } else {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw_checked));
                    }

                    UserSettings settings = new UserSettings();
                    activity.loadFragments(settings);
                }
            });


        } else if (roleId.equalsIgnoreCase("2")) {
            // Role 2 tabs: profile, mail, a dashboard on home_check, support tickets on dl_check,
            // and settings; managePervilges hides dl_check for this role when View is denied under
            // supportclaims.
            stdLayout.setVisibility(View.VISIBLE);
            profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon_checked));
            profile_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean b) {
                    if (b) {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon_checked));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.home_white));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    } else {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon_checked));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.home_white));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    }
                    ProfileFragment profileFragment = new ProfileFragment();
                    activity.loadFragments(profileFragment);
                }
            });
            courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw));
            courses_nw_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean b) {
                    if (b) {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw_checked));
                        home_check.setBackground(getResources().getDrawable(R.drawable.home_white));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    } else {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.mail_nw_checked));
                        home_check.setBackground(getResources().getDrawable(R.drawable.home_white));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    }
                    MailBox mailBox = new MailBox();
                    activity.loadFragments(mailBox);
                }
            });
            // Starting drawable for the home tab, which opens Dashboard for this role.
            home_check.setBackground(getResources().getDrawable(R.drawable.home_white));
            home_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean b) {
                    if (b) {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.home_blue));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    } else {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.home_blue));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    }
                    Dashboard dashboard = new Dashboard();
                    activity.loadFragments(dashboard);
                }
            });
            // dl_check starts with the support drawable because it opens TicketingSystem for this
            // role.
            dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw));
            dl_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean b) {
                    if (b) {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.home_white));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw_checked));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    } else {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.home_white));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw_checked));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw));
                    }
                    TicketingSystem ticket = new TicketingSystem();
                    activity.loadFragments(ticket);
                }
            });
            setting_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean b) {
                    if (b) {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.support_nw));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw_checked));
                    } else {
                        profile_check.setBackground(getResources().getDrawable(R.drawable.profile_icon));
                        courses_nw_check.setBackground(getResources().getDrawable(R.drawable.courses_nw));
                        home_check.setBackground(getResources().getDrawable(R.drawable.noti_nw));
                        dl_check.setBackground(getResources().getDrawable(R.drawable.dig_lib));
                        setting_check.setBackground(getResources().getDrawable(R.drawable.settings_nw_checked));
                    }

                    UserSettings settings = new UserSettings();
                    activity.loadFragments(settings);
                }
            });


        }
    }

    /**
     * Clears the whereiamnow session and stores key f with value profile, so readers of that
     * session see the profile as the current screen.
     */
    private void setWhereIamNow() {
        SessionManager W = new SessionManager(activity, "whereiamnow");
        W.deleteSession();
        W.createSession("f", "profile");
    }

    /**
     * Keeps the host as MainActivity before onCreateView runs, since view setup uses activity
     * throughout; a host of another type throws ClassCastException here. It also asks for
     * options-menu callbacks so onCreateOptionsMenu can clear the menu.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
        setHasOptionsMenu(true);
    }

    /**
     * True when the ParentView session's ParentId equals the text 3; decides whether user ids come
     * from the Father session. The value is read on each call, not cached.
     */
    public boolean isParentView() {
        boolean parentView = false;
        SessionManager ssess = new SessionManager(activity, "ParentView");
        if (ssess.getSessionByKey("ParentId").equals("3")) {
            parentView = true;
        } else {
            parentView = false;
        }
        return parentView;
    }


    /**
     * Fetches get_user_info for userId and fills the header: photo, name, last activity, level,
     * semester, ratio, birth date, email, phone, score, score title, social handles and school.
     * Fields are read in separate tries, so a missing key shows '-' for that field alone. It then
     * calls getPublicData and setupSocialMediaButtons, also when the body is not a JSON object; a
     * failed request, or isOnline() being false, does neither.
     */
    private void showData() {
        new Connection(activity);
        if (Connection.isOnline()) {

            StringRequest request = new StringRequest(Request.Method.GET,
                    ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/")
                            + "/users/get_user_info/?" +
                            ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=ACCESS_TOKEN_PLACEHOLDER")
                            + "&user_id=" + userId,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            JSONObject object;
                            try {
                                // A body that is not a JSON object jumps to the outer catch below.
                                object = new JSONObject(response);
                                try {
                                    // ImageLoad takes the URL and target view in its constructor,
                                    // then loadImageOvalWithBorder is called statically; a missing
                                    // image_url leaves the current image.
                                    new ImageLoad(activity, object.getString("image_url"), userImg);
                                    ImageLoad.loadImageOvalWithBorder();
                                } catch (Exception ex) {

                                }

                                try {
                                    // Name is first_name and family_name joined by one space; if
                                    // either key is missing the name shows '-'.
                                    userName.setText(object.getString("first_name") + " "
                                            + object.getString("family_name"));
                                } catch (Exception ex) {
                                    userName.setText("-");
                                }
                                try {
                                    // last_activity_date is shown as sent.
                                    lastActValue.setText(object.getString("last_activity_date") + "");
                                } catch (Exception ex) {
                                    lastActValue.setText("-");
                                }

                                try {
                                    // Level text is R.string.lvl, a space, and
                                    // level_title.levels.title; a break anywhere in that path
                                    // gives '-'.
                                    ulevelValue.setText(activity.getString(R.string.lvl) + " " + object.getJSONObject("level_title").getJSONObject("levels").getString("title"));
                                } catch (Exception ex) {
                                    ulevelValue.setText("-");
                                }

                                try {
                                    // The semester line puts R.string.seme before that same
                                    // level_title.levels.title value.
                                    usemesterValue.setText(activity.getString(R.string.seme) + " " + object.getJSONObject("level_title").getJSONObject("levels").getString("title"));
                                } catch (Exception ex) {
                                    usemesterValue.setText("-");
                                }

                                try {
                                    // Ratio is R.string.ratio and score_info.user_ratio.
                                    uratioValue.setText(activity.getString(R.string.ratio) + " " + object.getJSONObject("score_info").getString("user_ratio"));
                                } catch (Exception ex) {
                                    uratioValue.setText("-");
                                }

                                try {
                                    // Shows the raw date_of_birth text.
                                    uageValue.setText(object.getString("date_of_birth"));
                                } catch (Exception ex) {
                                    uageValue.setText("-");
                                }

                                try {
                                    // Email shows '-' when empty or equal to the text null, which
                                    // org.json's getString returns for a JSON null.
                                    uemailValue.setText((!(object.getString("email")).equalsIgnoreCase("null") && !(object.getString("email")).isEmpty()) ? object.getString("email") : "-");
                                } catch (Exception ex) {
                                    uemailValue.setText("-");
                                }

                                try {
                                    // The phone is logged first; a missing key throws here and the
                                    // catch shows '-'.
                                    Log.e("Phone ", object.getString("phone_number") );
                                    uphoneValue.setText((object.getString("phone_number")).isEmpty() ? "-" : object.getString("phone_number"));
                                } catch (Exception ex) {
                                    uphoneValue.setText("-");
                                }

                                try {
                                    // Score keeps the whole part: 87.6 floors to 87.0,
                                    // String.valueOf gives 87.0, and splitting on the dot keeps
                                    // 87. A negative score such as -2.3 floors to -3.
                                    scoreVal.setText(activity.getString(R.string.score) + " " + (String.valueOf(Math.floor(object.getJSONObject("score_info").getDouble("user_score"))).split("\\."))[0]);
                                } catch (Exception ex) {
                                    scoreVal.setText("-");
                                }

                                try {
                                    // Score title is score_info.class_title.
                                    scoretitleVal.setText(object.getJSONObject("score_info").getString("class_title"));
                                } catch (Exception ex) {
                                    scoretitleVal.setText("-");
                                }



                            } catch (Exception ex) {
                                // With no JSON object the remaining fields keep their texts, but
                                // the lists and social buttons are still set up before returning.
                                getPublicData();
                                setupSocialMediaButtons();
                                return;
                            }

                            //START SOCIAL ACCOUNT SECTION
                            try {
                                // The raw handle becomes the button text that
                                // setupSocialMediaButtons reads; a missing key keeps the layout's
                                // text.
                                fbValue.setText(object.getString("facebook_account"));
                            } catch (Exception ex) { }

                            try {
                                twitterValue.setText(object.getString("twitter_account"));
                            } catch (Exception ex) { }

                            try {
                                instagramValue.setText(object.getString("instagram_account"));
                            } catch (Exception ex) { }

                            try {
                                gplusValue.setText(object.getString("google_plus_account"));
                            } catch (Exception ex) { }

                            try {
                                linkedinValue.setText(object.getString("linkedin_account"));
                            } catch (Exception ex) { }

                            //END SOCIAL ACCOUNT SECTION


                            try {
                                // School line is R.string.scol, a space and school_name.
                                uschoolValue.setText(activity.getString(R.string.scol) + " " + object.getString("school_name"));
                            } catch (Exception exx) {
                                try {
                                    uschoolValue.setText("-");
                                } catch (Exception exxx) {
                                }
                            }
                            // On first load the lists are requested only after this response, so
                            // they follow the get_user_info round trip.
                            getPublicData();
                            setupSocialMediaButtons();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }) {

                @Override
                public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    // This GET sends Authtoken but no Cllang.
                    headers.put("Authtoken", auth.getSessionByKey("auth"));

                    return headers;
                }
            };
            AppController.getInstance().addToRequestQueue(request);
        } else {
            new ShowToastMessage(activity, getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }

    /**
     * Fetches get_public_profile, whose URL names no user, and rebuilds the education, interest,
     * skill and work lists from its public_profile object before calling setTheValues. Education
     * is parsed first and a failure there stops parsing; interests, skills and work share one try,
     * so a failure in an earlier one leaves the later lists empty. setTheValues runs for each
     * response received, even with empty lists; a failed request leaves the previous lists and
     * adapters in place.
     */
    private void getPublicData() {
        new Connection(activity);
        if (Connection.isOnline()) {

            StringRequest request = new StringRequest(Request.Method.GET,
                    ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/")
                            + "/users/get_public_profile?" +
                            ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=ACCESS_TOKEN_PLACEHOLDER"),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            // The four lists are replaced with new empty ones only when the
                            // response arrives. They are filled here, and setTheValues then hands
                            // these new lists to fresh adapters.
                            workExpArrayList = new ArrayList<workExp>();
                            skillsArrayList = new ArrayList<skills>();
                            interstsArrayList = new ArrayList<Intersts>();
                            educationArrayList = new ArrayList<Education>();
                            JSONObject objectt = null;
                            try {
                                JSONObject object = new JSONObject(response);
                                // No public_profile object means all four lists stay empty.
                                objectt = object.getJSONObject("public_profile");
                            } catch (Exception exxx) {
                                setTheValues();
                                return;
                            }
                            try {

                                //Education
                                JSONArray UsersEducation = objectt.getJSONArray("UsersEducation");

                                for (int n = 0; n < UsersEducation.length(); n++) {
                                    Education noti = new Education();
                                    // Education entries sit directly in the array, unlike
                                    // interests, which wrap their fields in a nested UsersInterest
                                    // object.
                                    JSONObject object = UsersEducation.getJSONObject(n);
                                    try {
                                        noti.setField_of_study(object.getString("field_of_study"));

                                    } catch (Exception ex) {
                                        noti.setField_of_study("-");
                                    }
                                    try {
                                        // English mode takes country, other languages country_ara;
                                        // getCountries later matches this text against the spinner
                                        // names in edit mode, which use the same language test.
                                        if (language.equalsIgnoreCase("english")) {
                                            noti.setCountry(object.getString("country"));
                                        } else {
                                            noti.setCountry(object.getString("country_ara"));
                                        }

                                    } catch (Exception ex) {
                                        noti.setCountry("-");
                                    }

                                    try {
                                        noti.setSchool(object.getString("school"));

                                    } catch (Exception ex) {
                                        noti.setSchool("-");
                                    }


                                    try {
                                        if(language.equalsIgnoreCase("english")){
                                            // City follows the same rule with city and city_ara,
                                            // and is matched by getCities in edit mode.
                                            noti.setCity(object.getString("city"));
                                        } else {
                                            noti.setCity(object.getString("city_ara"));

                                        }

                                    } catch (Exception ex) {
                                        noti.setCity("-");
                                    }

                                    try {
                                        noti.setFrom_year(object.getString("from_year"));

                                    } catch (Exception ex) {
                                        noti.setFrom_year("-");
                                    }

                                    try {
                                        noti.setTo_year(object.getString("to_year"));

                                    } catch (Exception ex) {
                                        noti.setTo_year("-");
                                    }

                                    try {
                                        noti.setDegree(object.getString("degree"));

                                    } catch (Exception ex) {
                                        noti.setDegree("-");
                                    }
                                    try {
                                        // The server id kept here is what edit and delete requests
                                        // send; a missing id is stored as '-'.
                                        noti.setId(object.getString("id"));
                                    } catch (Exception ex) {
                                        noti.setId("-");
                                    }

                                    try {
                                        noti.setDescribtion(object.getString("description"));
                                    } catch (Exception ex) {
                                        noti.setDescribtion("-");
                                    }
                                    // Entries keep the server's order, which is the row order the
                                    // adapter shows and the index the edit and delete callbacks
                                    // use.
                                    educationArrayList.add(noti);
                                }
                            } catch (Exception E) {
                                // a broken education list skips the remaining sections
                                setTheValues();
                                return;
                            }


                            try {
                                //Interests
                                JSONArray UsersInterest = objectt.getJSONArray("UsersInterest");

                                for (int n = 0; n < UsersInterest.length(); n++) {
                                    Intersts novti = new Intersts();
                                    // Each interest's fields sit under a nested UsersInterest key
                                    // inside the array element.
                                    JSONObject in = UsersInterest.getJSONObject(n).getJSONObject("UsersInterest");
                                    try {
                                        novti.setDescription(in.getString("description"));
                                    } catch (Exception exx) {
                                        novti.setDescription("-");
                                    }

                                    try {
                                        novti.setInterest(in.getString("interest"));
                                    } catch (Exception exx) {
                                        novti.setInterest("-");
                                    }

                                    try {
                                        novti.setId(in.getString("id"));
                                    } catch (Exception exx) {
                                        novti.setId("-");
                                    }
                                    interstsArrayList.add(novti);
                                }




                                //Skills

                                JSONArray UsersSkill = objectt.getJSONArray("UsersSkill");
                                Log.e("SHo el brj3 ", objectt.getJSONArray("UsersSkill").toString());

                                for (int n = 0; n < UsersSkill.length(); n++) {
                                    skills skk = new skills();
                                    // Skill entries sit directly in the array.
                                    JSONObject skl = UsersSkill.getJSONObject(n);
                                    try {
                                        skk.setSkill(skl.getString("skill"));
                                    } catch (Exception exx) {
                                        skk.setSkill("-");
                                    }

                                    try {
                                        skk.setId(skl.getString("id"));
                                    } catch (Exception exx) {
                                        skk.setId("-");
                                    }

                                    try {
                                        // A missing skill_level defaults to Beginner rather than
                                        // '-'; the edit dialog matches this text against
                                        // R.array.skill_levels.
                                        skk.setSkillsLevel(skl.getString("skill_level"));
                                    } catch (Exception exx) {
                                        skk.setSkillsLevel("Beginner");
                                    }
                                    skillsArrayList.add(skk);
                                }




                                //Work Experiances

                                JSONArray UsersWorksExperiances = objectt.getJSONArray("UsersWorksExperiances");
                                for (int n = 0; n < UsersWorksExperiances.length(); n++) {
                                    workExp upexp = new workExp();
                                    // Work entries, like education, sit directly in the array.
                                    JSONObject expobject = UsersWorksExperiances.getJSONObject(n);

                                    try {
                                        upexp.setCompany_name(expobject.getString("company_name"));

                                    } catch (Exception ex) {
                                        upexp.setCompany_name("-");
                                    }

                                    try {
                                        upexp.setDescription(expobject.getString("description"));

                                    } catch (Exception ex) {
                                        upexp.setDescription("-");
                                    }

                                    try {
                                        upexp.setEnd_date(expobject.getString("end_date"));

                                    } catch (Exception ex) {
                                        upexp.setEnd_date("-");
                                    }


                                    try {
                                        upexp.setJob_title(expobject.getString("job_title"));

                                    } catch (Exception ex) {
                                        upexp.setJob_title("-");
                                    }

                                    try {
                                        upexp.setJob_type(expobject.getString("job_type"));

                                    } catch (Exception ex) {
                                        upexp.setJob_type("-");
                                    }

                                    try {
                                        Log.e("WOrk ", expobject.getString("start_date"));
                                        // start_date is logged before it is stored; a missing key
                                        // skips the log and stores '-'.
                                        upexp.setStart_date(expobject.getString("start_date"));

                                    } catch (Exception ex) {
                                        upexp.setStart_date("-");
                                    }

                                    try {
                                        upexp.setId(expobject.getString("id"));

                                    } catch (Exception ex) {
                                        upexp.setId("-");
                                    }

                                    workExpArrayList.add(upexp);

                                }
                            } catch (Exception ex) {

                            }


                            // Reached with whatever lists were filled before an exception in the
                            // interests, skills and work block.
                            setTheValues();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }) {

                @Override
                public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authtoken", auth.getSessionByKey("auth"));

                    return headers;
                }
            };
            AppController.getInstance().addToRequestQueue(request);
        } else {
            new ShowToastMessage(activity, getString(R.string.con));
            ShowToastMessage.showToast();
        }
    }

    /**
     * Binds the four lists to new adapters and fits each list view's height to its rows. Each
     * adapter gets an OnEditListener whose onEdit receives a row index into the same list and
     * opens a prefilled dialog that sends an edit request with that entry's server id. Needs the
     * four lists to exist; getPublicData creates them before each call.
     */
    private void setTheValues() {
        list_of_edu.setAdapter(new EduAdapter(activity, educationArrayList, new OnEditListener() {
            @Override
            public void onEdit(final int id) {
                // Same dialog layout as adding education, filled from entry id, where id is the
                // row index, not the server id.
                View viewInflated = LayoutInflater.from(getActivity()).inflate(R.layout.add_edu_dialog, null);
                final EditText field_study = viewInflated.findViewById(R.id.dialog_field_study_EditText);
                final EditText degree = viewInflated.findViewById(R.id.dialog_degree_EditText);
                final EditText school = viewInflated.findViewById(R.id.dialog_school_EditText);
                final Button from_year = viewInflated.findViewById(R.id.dialog_from_year_Button);
                final Button to_year = viewInflated.findViewById(R.id.dialog_to_year_Button);
                final EditText describtion = viewInflated.findViewById(R.id.dialog_describtion_EditText);
                final Spinner add_country = viewInflated.findViewById(R.id.dialog_add_country_Spinner);
                final Spinner add_city = viewInflated.findViewById(R.id.dialog_add_city_Spinner);

                field_study.setText(educationArrayList.get(id).getField_of_study());
                // A degree equal to the text null, which org.json returns for a JSON null, is
                // shown empty.
                if((educationArrayList.get(id).getDegree()).equals("null")) {
                    degree.setText("");

                } else {
                    degree.setText(educationArrayList.get(id).getDegree());

                }
                school.setText(educationArrayList.get(id).getSchool());
                // Stored dates go back into the button labels, so unchanged dates are sent back as
                // they came from the server.
                from_year.setText(educationArrayList.get(id).getFrom_year());
                to_year.setText(educationArrayList.get(id).getTo_year());
                describtion.setText(educationArrayList.get(id).getDescribtion());

                // Same picker flow as the add dialog; a picked date replaces the stored from date
                // in the label.
                from_year.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Calendar c = Calendar.getInstance();
                        mYear = c.get(Calendar.YEAR);
                        mMonth = c.get(Calendar.MONTH);
                        mDay = c.get(Calendar.DAY_OF_MONTH);
                        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme,
                                new DatePickerDialog.OnDateSetListener() {

                                    @Override
                                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                        setTheValueOfBtnDate(year, monthOfYear + 1, dayOfMonth);
                                    }

                                    private void setTheValueOfBtnDate(int year, int month, int day) {
                                        from_year.setText( CreateExamAndAssignment.formateDateFromstring("yyyy-M-d","  yyyy-MM-dd", year + "-" + month + "-" + day));
                                    }
                                }, mYear, mMonth, mDay);
                        datePickerDialog.show();
                    }
                });

                // A picked date replaces the stored to date in the label.
                to_year.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Calendar c = Calendar.getInstance();
                        mYear = c.get(Calendar.YEAR);
                        mMonth = c.get(Calendar.MONTH);
                        mDay = c.get(Calendar.DAY_OF_MONTH);
                        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme,
                                new DatePickerDialog.OnDateSetListener() {

                                    @Override
                                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                        setTheValueOfBtnDate(year, monthOfYear + 1, dayOfMonth);
                                    }

                                    private void setTheValueOfBtnDate(int year, int month, int day) {
                                        to_year.setText(CreateExamAndAssignment.formateDateFromstring("yyyy-M-d","  yyyy-MM-dd", year + "-" + month + "-" + day));
                                    }
                                }, mYear, mMonth, mDay);
                        datePickerDialog.show();
                    }
                });

                // State 1 with the row index makes getCountries preselect the stored country, load
                // its cities and preselect the stored city; countryID and cityID are not cleared
                // here, unlike in the add dialog.
                getCountries(add_country,add_city,1,id);

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setView(viewInflated);

                // The positive button reads the edit texts and labels at press time and sends them
                // with the entry's server id.
                builder.setPositiveButton(getResources().getString(R.string.edit), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String sfield = field_study.getText().toString();
                        String sdegree = degree.getText().toString();
                        String sschool = school.getText().toString();
                        String sfrom_year = from_year.getText().toString();
                        String sto_year = to_year.getText().toString();
                        String sdescribtion = describtion.getText().toString();
                        // educationArrayList is read again at press time, so the id comes from the
                        // list in place when the button is pressed.
                        editEducation(sfield, sdegree,sschool, sfrom_year,  sto_year ,sdescribtion,educationArrayList.get(id).getId());
                    }
                });

                builder.setNegativeButton(getResources().getString(R.string.ignor), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.create().show();
            }
        }));
        // Sized right after the adapter is set, so the list shows its rows at full height.
        setListViewHeightBasedOnChildren(list_of_edu);


        // Work rows open the work dialog prefilled with title, type, company, description and
        // dates, and send an edit with the entry's server id.
        workexplist.setAdapter(new WorkAdapter(activity, workExpArrayList, new OnEditListener() {
            @Override
            public void onEdit(final int id) {
                View viewInflated = LayoutInflater.from(getActivity()).inflate(R.layout.add_workexp_dialog, null);

                final EditText job_title = viewInflated.findViewById(R.id.dialog_job_title_EditText);
                final EditText job_type = viewInflated.findViewById(R.id.dialog_job_type_EditText);
                final EditText company_name = viewInflated.findViewById(R.id.dialog_company_name_EditText);
                final EditText describtion = viewInflated.findViewById(R.id.dialog_describtion_EditText);
                final Button from_year = viewInflated.findViewById(R.id.dialog_from_year_Button);
                final Button to_year = viewInflated.findViewById(R.id.dialog_to_year_Button);

                job_title.setText(workExpArrayList.get(id).getJob_title());
                job_type.setText(workExpArrayList.get(id).getJob_type());
                company_name.setText(workExpArrayList.get(id).getCompany_name());
                describtion.setText(workExpArrayList.get(id).getDescription());
                // Stored start and end dates fill the from and to labels, which are sent back
                // unchanged if no date is picked.
                from_year.setText(workExpArrayList.get(id).getStart_date());
                to_year.setText(workExpArrayList.get(id).getEnd_date());

                // Picking a date replaces the start label.
                from_year.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Calendar c = Calendar.getInstance();
                        mYear = c.get(Calendar.YEAR);
                        mMonth = c.get(Calendar.MONTH);
                        mDay = c.get(Calendar.DAY_OF_MONTH);
                        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme,
                                new DatePickerDialog.OnDateSetListener() {

                                    @Override
                                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                        setTheValueOfBtnDate(year, monthOfYear + 1, dayOfMonth);
                                    }

                                    private void setTheValueOfBtnDate(int year, int month, int day) {
                                        from_year.setText(CreateExamAndAssignment.formateDateFromstring("yyyy-M-d","  yyyy-MM-dd", year + "-" + month + "-" + day));
                                    }
                                }, mYear, mMonth, mDay);
                        datePickerDialog.show();
                    }
                });

                // Picking a date replaces the end label.
                to_year.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Calendar c = Calendar.getInstance();
                        mYear = c.get(Calendar.YEAR);
                        mMonth = c.get(Calendar.MONTH);
                        mDay = c.get(Calendar.DAY_OF_MONTH);
                        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme,
                                new DatePickerDialog.OnDateSetListener() {

                                    @Override
                                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                        setTheValueOfBtnDate(year, monthOfYear + 1, dayOfMonth);
                                    }

                                    private void setTheValueOfBtnDate(int year, int month, int day) {
                                        to_year.setText(CreateExamAndAssignment.formateDateFromstring("yyyy-M-d","  yyyy-MM-dd", year + "-" + month + "-" + day));
                                    }
                                }, mYear, mMonth, mDay);
                        datePickerDialog.show();
                    }
                });


                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setView(viewInflated);

                builder.setPositiveButton(getResources().getString(R.string.edit), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String sjob_title = job_title.getText().toString();
                        String sjob_type = job_type.getText().toString();
                        String scompany_name = company_name.getText().toString();
                        String sfrom_year = from_year.getText().toString();
                        String sto_year = to_year.getText().toString();
                        String sdescribtion = describtion.getText().toString();

                        // Sends the edited texts with the server id of work entry id.
                        editWorkExp(sjob_title, sjob_type, scompany_name, sfrom_year, sto_year, sdescribtion,workExpArrayList.get(id).getId());
                    }
                });

                builder.setNegativeButton(getResources().getString(R.string.ignor), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.create().show();
            }
        }));
        setListViewHeightBasedOnChildren(workexplist);

        // Interests are bound in interstSection, then sized here like the other lists.
        interstSection();
        setListViewHeightBasedOnChildren(interstlist);

        skills_listl.setAdapter(new SkillsAdapter(activity, skillsArrayList, new OnEditListener() {
            // skill_level_name belongs to this one edit listener, so it is shared by every skill
            // edited through this adapter. It changes only when the spinner reports a non-zero
            // entry, or becomes "" when nothing is selected. Otherwise it keeps the stored level of
            // the entry being edited.
            String skill_level_name;

            @Override
            public void onEdit(final int id) {
                // Inflates the add-skill layout afresh for this edit; the level is seeded from the
                // stored one.
                View viewInflated = LayoutInflater.from(getActivity()).inflate(R.layout.add_skill_dialog, null);
                skill_level_name = skillsArrayList.get(id).getSkillsLevel();

                final EditText skill = viewInflated.findViewById(R.id.dialog_skill_EditText);
                final Spinner skill_level = viewInflated.findViewById(R.id.dialog_skill_level_Spinner);

                // Prefills the skill text.
                skill.setText(skillsArrayList.get(id).getSkill());
                // Entries 1 to 5 of R.array.skill_levels are compared with the stored level and a
                // match is selected; entry 0 is skipped as the spinner's first row. The loop reads
                // indices 1 to 5, so the array needs at least six entries. Example: a stored level
                // equal to entry 3 selects position 3.
                String levelFilter[] = getResources().getStringArray(R.array.skill_levels);
                for(int i=1;i<6;i++){
                    if(skillsArrayList.get(id).getSkillsLevel().equals(levelFilter[i])){
                        skill_level.setSelection(i);
                    }
                }

                skill_level.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (position != 0) {
                            skill_level_name = parent.getItemAtPosition(position).toString();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        skill_level_name = "";
                    }
                });

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setView(viewInflated);

                builder.setPositiveButton(getResources().getString(R.string.edit), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String sskill = skill.getText().toString();
                        Log.e("Skill " ,sskill);
                        Log.e("skill_level_name " ,skill_level_name);
                        // Sends the skill text, the chosen or stored level and the skill's server
                        // id, after logging both texts.
                        editSkill(sskill, skill_level_name, skillsArrayList.get(id).getId());
                    }
                });

                builder.setNegativeButton(getResources().getString(R.string.ignor), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.create().show();
            }
        }));
        // Sized last, once the skill adapter is set.
        setListViewHeightBasedOnChildren(skills_listl);
    }

    /**
     * Binds interests to an InterstsAdapter whose edit callback opens the interest dialog
     * prefilled with the entry's interest and description, then posts the edited texts with the
     * entry's server id to save_user_interests and reloads on success.
     */
    private void interstSection() {
        interstlist.setAdapter(new InterstsAdapter(activity, interstsArrayList, new OnEditListener() {
            @Override
            public void onEdit(final int id) {
                View viewInflated = LayoutInflater.from(getActivity()).inflate(R.layout.add_interst_dialog, null);
                final EditText field_study = viewInflated.findViewById(R.id.dialog_interest_EditText);
                final EditText describtion = viewInflated.findViewById(R.id.dialog_describtion_EditText);

                field_study.setText(interstsArrayList.get(id).getInterest());
                describtion.setText(interstsArrayList.get(id).getDescription());

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setView(viewInflated);

                builder.setPositiveButton(getResources().getString(R.string.edit), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads both texts and the server id at press time.
                        editInterst(field_study.getText().toString(), describtion.getText().toString(), interstsArrayList.get(id).getId());
                    }

                    // Kept inside the dialog listener, like saveInterst in listeners, with id
                    // added to the body.
                    private void editInterst(final String sfield, final String sdescribtion, final String interestId) {
                        new Connection(activity);
                        if (Connection.isOnline()) {

                            StringRequest request = new StringRequest(Request.Method.POST,
                                    ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/")
                                            + "/users/save_user_interests?"
                                            + ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=ACCESS_TOKEN_PLACEHOLDER"),
                                    new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                            // Success reloads the lists, which rebuilds this
                                            // adapter with the saved values.
                                            getPublicData();

                                        }
                                    },
                                    new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                        }
                                    }) {
                                @Override
                                protected Map<String, String> getParams() {
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("interest", sfield);
                                    params.put("description", sdescribtion);
                                    params.put("id", interestId);


                                    return params;
                                }

                                @Override
                                public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                                    Map<String, String> headers = new HashMap<>();
                                    headers.put("Authtoken", auth.getSessionByKey("auth"));

                                    return headers;
                                }
                            };
                            AppController.getInstance().addToRequestQueue(request);
                        } else {
                            new ShowToastMessage(activity, getString(R.string.con));
                            ShowToastMessage.showToast();
                        }
                    }
                });

                builder.setNegativeButton(getResources().getString(R.string.ignor), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.create().show();
            }
        }));
    }

    /**
     * Turns each social button into a link built from its text. Text size 0 hides the handle while
     * keeping it readable; a handle equal to null, the text org.json gives for a JSON null, leaves
     * the button disabled at half opacity. Otherwise a click opens the page built from the handle.
     */
    private void setupSocialMediaButtons() {
        fbValue.setTextSize(0);
        if (fbValue.getText().toString().equalsIgnoreCase("null")) {
            fbValue.setAlpha((float) 0.5);
            fbValue.setEnabled(false);
        } else {
            fbValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The handle is read at click time and appended to the fixed prefix for
                    // fbValue's service.
                    openSMURL("https://www.facebook.com/" + fbValue.getText().toString());
                }
            });

        }

        // twitterValue and the buttons after it repeat the same steps, each with its own fixed
        // prefix.
        twitterValue.setTextSize(0);
        if (twitterValue.getText().toString().equalsIgnoreCase("null")) {
            twitterValue.setAlpha((float) 0.5);
            twitterValue.setEnabled(false);
        } else {
            twitterValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSMURL("https://twitter.com/#!/" + twitterValue.getText().toString());
                }
            });
        }

        instagramValue.setTextSize(0);
        if (instagramValue.getText().toString().equalsIgnoreCase("null")) {
            instagramValue.setAlpha((float) 0.5);
            instagramValue.setEnabled(false);
        } else {
            instagramValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSMURL("http://instagram.com/p" + instagramValue.getText().toString());
                }
            });
        }

        linkedinValue.setTextSize(0);
        if (linkedinValue.getText().toString().equalsIgnoreCase("null")) {
            linkedinValue.setAlpha((float) 0.5);
            linkedinValue.setEnabled(false);
        } else {
            linkedinValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSMURL("https://www.linkedin.com/in/" + linkedinValue.getText().toString());
                }
            });
        }

        gplusValue.setTextSize(0);
        if (gplusValue.getText().toString().equalsIgnoreCase("null")) {
            gplusValue.setAlpha((float) 0.5);
            gplusValue.setEnabled(false);
        } else {
            gplusValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSMURL("https://plus.google.com/" + gplusValue.getText().toString());
                }
            });
        }
    }

    /**
     * Starts an ACTION_VIEW intent for the URL; if no installed app can handle it, startActivity
     * throws ActivityNotFoundException.
     */
    private void openSMURL(String smURL) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(smURL)));
    }

    /**
     * Picks the user id for this screen: the Father session's fId in parent view, otherwise row 0
     * of the logged-in users. Runs from declare after father and the database helper are created,
     * which it relies on.
     */
    private void usersGetData() {
        userInfo = DB.getUserLogined();
        if (isParentView()) {
            userId = father.getSessionByKey("fId");
        } else {
            userId = userInfo.get(0).getUserid();
        }

    }

    /**
     * Chooses how the header is loaded. When the ParentView session reports parent view it goes
     * straight to showData; otherwise it first passes the get_user_info body to
     * Parser.updateProfileData and calls showData when that returns DONE, ignoring case, so the
     * same endpoint is fetched twice. When isOnline() is false it calls showData anyway, which
     * then shows R.string.con.
     */
    private void refreshProfileData() {
        new Connection(activity);
        if (Connection.isOnline()) {
            final SessionManager parentView = new SessionManager(activity, "ParentView");
            if (parentView.isParentView()) {
                showData();
            } else {
                StringRequest request = new StringRequest(Request.Method.GET,
                        ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("url") : "https://api.school-portal.example/")
                                + "/users/get_user_info/?" +
                                ((CustomParam.school == CustomParam.SCHOOL.CLASSERA) ? mainURLAndAccessToken.getSessionByKey("acc") : "access_token=ACCESS_TOKEN_PLACEHOLDER")
                                + "&user_id=" + userId,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String str) {
                                // A new Parser per response; any return value other than DONE
                                // leaves the header as it was.
                                Parser parser = new Parser(activity);
                                if (parser.updateProfileData(str).equalsIgnoreCase("DONE")) {
                                    showData();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                            }
                        }) {
                    // Adds Cllang from lang beside Authtoken.
                    public Map<String, String> getHeaders() {
                        Map hashMap = new HashMap();
                        hashMap.put("Authtoken", auth.getSessionByKey("auth"));
                        hashMap.put("Cllang", lang);
                        return hashMap;
                    }
                };
                AppController.getInstance().addToRequestQueue(request);
            }
        } else {
            showData();
        }

    }

    /**
     * Reads sessions and device settings that later steps rely on: father must exist before
     * usersGetData, and roleId, auth and lang before tabsCases, managePervilges and the requests.
     * It also titles the screen and makes the action bar flat, iconless and transparent;
     * onDestroyView restores its colour.
     */
    private void declare() {
        father = new SessionManager(activity, "Father");
        activity.setTitle(activity.getResources().getString(R.string.pa));

        // getSupportActionBar must be non-null here, so the host needs an action bar.
        activity.getSupportActionBar().setIcon(null);
        activity.getSupportActionBar().setElevation(0);
        activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        DB = new DBHelper(activity);
        usersGetData();
        otherUsers = new SessionManager(activity, "OTHERUSERS");
        // The role id is read once per view creation; showing a changed role needs a new view.
        roleId = otherUsers.getSessionByKey("users");

        auth = new SessionManager(activity, "Auth");
        cooke = new SessionManager(activity, "Cooke");
        DeviceLanguage dId = new DeviceLanguage();
        language = dId.getDeviceLanguage();

        // Any language other than english, ignoring case, maps to ara.
        if (language.equalsIgnoreCase("english")) {
            lang = "eng";
        } else {
            lang = "ara";
        }
    }

    /**
     * Runs after onCreateView has bound views and read sessions, so the requests started here can
     * fill them.
     */
    public void onResume() {
        super.onResume();
        // The profile is requested from here only, on first display and on each return.
        refreshProfileData();
    }

    /**
     * Handles the back key on the root view: roles 6 and 3 go to NewHomeFragment, other roles to
     * UsersCard, replacing whatever is in R.id.content.
     */
    public void BackButtonPressed() {
        // The root must be focusable in touch mode and focused to get key events through its
        // OnKeyListener; if a child view takes focus, back presses go to that child instead.
        classeraProfileFragment.setFocusableInTouchMode(true);
        classeraProfileFragment.requestFocus();
        classeraProfileFragment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only the key-down acts; the key-up is consumed too, so the activity does not
                    // handle the same back press.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
                    if (roleId.equals("6") || roleId.equals("3")) {
                        // getFragmentManager returns the manager that holds this fragment, and the
                        // replace is committed without being added to the back stack.
                        getFragmentManager().beginTransaction().replace(R.id.content, new NewHomeFragment()).commit();
                    } else {
                        getFragmentManager().beginTransaction().replace(R.id.content, new UsersCard()).commit();
                    }

                    return true;
                } else {
                    // Keys other than back are left to the view.
                    return false;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    /**
     * Handles the result for request code LOAD_IMAGE_RESULTS: it queries the picked content URI
     * for the MediaStore DATA column and reads the file path from the first row.
     */
    @Override

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code is RESULT_OK only if the user selected an Image
        if (requestCode == LOAD_IMAGE_RESULTS && resultCode == Activity.RESULT_OK && data != null) {
            //data.getData return the content URI for the selected Image
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Queries only the DATA column for the chosen URI.
            Cursor cursor = activity.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();

            // Get the column index of the image path and read it
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String imgDecodableString = cursor.getString(columnIndex);
            cursor.close();
        }
    }


    /**
     * On API 21 and above resets the status bar and action bar to colorPrimaryDark, undoing
     * declare's transparent action bar before the next screen; setStatusBarColor exists from API
     * 21, hence the check.
     */
    public void onDestroyView() {
        super.onDestroyView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark)));
        }
    }

    /**
     * Clears the menu before calling super, removing items already added to it, so this screen
     * shows no options items.
     */
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * Requests options-menu callbacks again; onAttach already does this.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

}
