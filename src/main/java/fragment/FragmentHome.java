/*
 * Shows a list of news strings in a ListView, read from a local database helper or fetched from
 * the Parse "HomeFeed" class when the local table is empty. onCreateView checks the table and, if
 * nothing is stored, calls loadDataFromServer. That method checks the stored "homesyncdate"
 * setting and may call getHomeFeed, whose background callback refills the table and rebuilds the
 * adapter. The list view, helper and progress dialog are fields shared between view creation and
 * that callback.
 */
package fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.sytenex.gauseva.R;
import com.sytenex.sword.gauseva.HomeAdpater;

import database.DataBaseHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FragmentHome extends Fragment {
    ListView listView;
    DataBaseHelper db;
    View rootView;
    /**
     * Created by getHomeFeed just before the query starts and dismissed in its callback; each
     * fetch replaces it with a new dialog.
     */
    ProgressDialog progress;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.homelayout, container, false);
        listView = (ListView)rootView.findViewById(R.id.homefeed);
        db=new DataBaseHelper(getActivity());
        // A non-empty table is shown without contacting the server, so a fetch happens only when
        // the local copy is empty.
        if(db.getHomeFeed().size()!=0)
        {
            ArrayList<String> arrayList=db.getHomeFeed();

            HomeAdpater adapter = new HomeAdpater(getActivity(),arrayList);
            listView.setAdapter(adapter);

        }
       else {
          loadDataFromServer();

        }
        return  rootView;

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public  void getHomeFeed()
    {
        // Shown before the asynchronous query starts so the user sees the wait; the callback below
        // closes it.
        progress = ProgressDialog.show(getActivity(), "", "Please wait...");
        ParseQuery<ParseObject> query = ParseQuery.getQuery("HomeFeed");
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> list, ParseException e) {
                // On success the local table is cleared and refilled with each object's "News"
                // string, so it mirrors the server list. On failure the table is left untouched
                // and whatever it holds is shown. The dialog is dismissed either way, unless the
                // activity is gone by then: its window went with it, and a new Home reads the table.
                if(e==null) {
                    db.deleteHomeFeedTable();
                    for (int i = 0; i < list.size(); i++) {

                       db.addHomeFeedData(list.get(i).getString("News"));
                    }
                }
                if(getActivity()==null) {
                    return;
                }
                ArrayList<String> array=db.getHomeFeed();
                HomeAdpater adapter = new HomeAdpater(getActivity(),array);
                listView.setAdapter(adapter);
                progress.dismiss();
            }
        });

    }
    public void loadDataFromServer()
    {
        // Dates are stored and parsed as day-month-year text, so the same pattern must be used on
        // both sides.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Calendar sysDate = Calendar.getInstance();
        String sync_date=db.getSetting("homesyncdate");
        // A missing or blank setting counts as never synced and takes the else branch.
        if(sync_date!=null&&sync_date.trim().length()>0) {
            try {
                Calendar currentDate=Calendar.getInstance();
                Calendar syncDate= Calendar.getInstance();
                syncDate.setTime(sdf.parse(sync_date));
                syncDate.add(Calendar.DAY_OF_MONTH,7);
               // A parsed day is midnight, and seven days later is compared with the current time
               // to the millisecond, so the fetch runs unless the two match exactly.
               if(syncDate.getTime().compareTo(currentDate.getTime())!=0)
                {
                   getHomeFeed();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        else
        {
            // First sync: today's date is saved before the fetch, so the setting is stored even if
            // the query later fails.
            db.addSettings("homesyncdate",sdf.format(sysDate.getTime()));
            getHomeFeed();
        }
    }
}
