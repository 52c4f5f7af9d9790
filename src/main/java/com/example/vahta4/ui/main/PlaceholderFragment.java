/*
 * Builds one page of a shift calendar: the page number picks a month through DateController, and a
 * grid of six rows by seven columns is filled with day numbers, a shift name and image from
 * DateController, and two optional marker icons read from SharedPreferences files keyed by page
 * number and day. Tapping a day opens a read-only dialog if it has a correction or a user marker.
 * A long press opens an editor that saves or removes the user marker text and colour. Grid
 * position 37 holds hour totals from the statistics preferences instead of a day, and an arrow
 * image shows whether the page lies before or after the current month. onCreate loads the
 * preferences and the "br" and "sp" settings, so onCreateView relies on it having run first.
 */
package com.example.vahta4.ui.main;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.vahta4.DateController;
import com.example.vahta4.R;

import java.util.Calendar;

/**
 * Instances come from newInstance so the page number travels in the arguments bundle. Many fields
 * are scratch state shared by the grid loop and every cell listener.
 */
public class PlaceholderFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the page number and onCreate reads it back.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Holds the "br" and "sp" integers, read once in onCreate with 0 as the default.
     */
    private SharedPreferences mSettings;
    /**
     * Correction type per day, keyed "page-day". The value indexes imageMetka, so it must stay
     * within 0..4, and 0 is read when the key is absent.
     */
    private SharedPreferences dateCorekcia;
    /**
     * Correction text per day. A non-blank value decides whether the correction icon and its
     * dialog section appear.
     */
    private SharedPreferences dateStringCorekcia;
    /**
     * Editor obtained once in onCreate; the long-press Save and Delete buttons write marker text
     * through it.
     */
    private SharedPreferences.Editor dateMainStringEdit;
    private SharedPreferences dateMainString;
    private SharedPreferences.Editor dateMainCorekciaEdit;
    /**
     * Marker colour per day, an index into imagemMetka that the editor's pickers set to 0..3.
     */
    private SharedPreferences dateMainCorekcia;
    /**
     * Hour totals per page, under the page number plus a letter, and in brigade mode also a
     * brigade suffix, for example "3D" or "3F1".
     */
    private SharedPreferences dateStatistika;
    /**
     * Page number from the arguments, or 1 when there are none. It is compared with the current
     * month number plus one.
     */
    private int index;
    /**
     * 0 selects the "Дн" label and calendar hours only. Any other value gives the "Бр №" label,
     * and the statistics keys then use nBr-1.
     */
    private int nBr;
    /**
     * Passed only to DateController.getVahtaName.
     */
    private  int sp1;
    /**
     * Key of the cell built last. The listeners do not use it; they read the cell's tag.
     */
    private String key;
    String stringMainMetka;
    String stringDateCorekcia;
    int intDateCorekcia;
    /**
     * These four fields are overwritten by the grid loop and by every listener. The editor's
     * colour pickers change intMainDateCorekcia, and Save stores whatever value it holds at that
     * moment.
     */
    int intMainDateCorekcia;
    /**
     * Re-read from dateStatistika when grid position 37 is built.
     */
    private float colChDn, colChFact, colChNoch, colChPr, colChPer;

    /**
     * Thirteen shift images, indexed by DateController.detVahtaImageIndex, so that call must
     * return 0..12.
     */
    private int imageVahta[] = { R.drawable.iy, R.drawable.iy, R.drawable.iv, R.drawable.iv,
            R.drawable.i1n, R.drawable.i2n, R.drawable.io, R.drawable.iv, R.drawable.idr, R.drawable.idp,
            R.drawable.iv, R.drawable.iv, R.drawable.idr };

    /**
     * Correction icons indexed by the stored correction type. Entries 0 and 4 use the same image.
     */
    private int imageMetka[] = { R.drawable.imb, R.drawable.imy, R.drawable.imr, R.drawable.img, R.drawable.imb };

    /**
     * Marker icons indexed by the colour 0..3 chosen in the editor. Entry 4 repeats entry 0.
     */
    private int imagemMetka[] = { R.drawable.immb, R.drawable.immy, R.drawable.immr, R.drawable.immg, R.drawable.immb };

    /**
     * Storing the page number in the arguments bundle lets the framework restore it when it
     * recreates the fragment.
     */
    public static PlaceholderFragment newInstance(int index) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The framework recreates fragments through this public no-argument constructor and then
     * restores their arguments.
     */
    public PlaceholderFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getActivity is available here because a fragment is attached before onCreate. Every file
        // is opened in private mode.
        mSettings = getActivity().getSharedPreferences("mSettings", Context.MODE_PRIVATE);
        dateCorekcia = getActivity().getSharedPreferences("dateCorekcia", Context.MODE_PRIVATE);
        dateStringCorekcia= getActivity().getSharedPreferences("dateStringCorekcia", Context.MODE_PRIVATE);
        dateMainString = getActivity().getSharedPreferences("dateMainString", Context.MODE_PRIVATE);
        // The editors are kept for the fragment's life. Each apply writes its pending changes
        // asynchronously.
        dateMainStringEdit = dateMainString.edit();
        dateMainCorekcia= getActivity().getSharedPreferences("dateMainCorekcia", Context.MODE_PRIVATE);
        dateMainCorekciaEdit=dateMainCorekcia.edit();
        dateStatistika = getActivity().getSharedPreferences("dateStatistika", Context.MODE_PRIVATE);
        nBr = mSettings.getInt("br", 0);
        sp1=mSettings.getInt("sp", 0);
        super.onCreate(savedInstanceState);
        // Without arguments the page falls back to 1.
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        } else index = 1;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View root = inflater.inflate(R.layout.fragment_main, container, false);
        TextView sectionLabel = root.findViewById(R.id.section_label);
        ImageView imageNap=root.findViewById(R.id.nap);
        // Calendar for the page's month. Its DATE field is changed for every cell in the loop.
        Calendar c = DateController.GetMonthYear(index);
        String s;
        // For example, nBr 0 gives "Дн" followed by the month name and year with "г.", and nBr 3
        // gives "Бр №3" in front of them.
        if (nBr==0) s="Дн";
        else s="Бр №"+Integer.toString(nBr);
        sectionLabel.setText(s+"   "+DateController.getMonthName(c.get(Calendar.MONTH)) + " " + String.valueOf(c.get(Calendar.YEAR))+"г.");
        LinearLayout ll0, ll1, ll2;
        // The year is taken before the loop because c.set(DATE, 0) on leading blank cells moves a
        // lenient Calendar into the previous month, which in January also changes the year.
        int g = c.get(Calendar.YEAR);

        LinearLayout linearMon = root.findViewById(R.id.base_layout);
        TextView tv0;
        ImageView iv1;
        // The loop numbers days only from cell ndn onward and stops after CountDN of them.
        int ndn = DateController.NDN(c);
        int CountDN = DateController.KolDney(c);


        int monthInt=DateController.GetMonthNumber(Calendar.getInstance());
        // index is compared with the current month number plus one. Both the today highlight and
        // the arrow after the grid depend on this scale.
        monthInt++;
        // Today's day of month. It matters only when currentM says this page is the current month.
        int todayInt=Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        boolean currentM=false;

        if (monthInt==index) currentM = true;


        // The totals are cleared before the grid is built. colChPer is refilled at position 37
        // only when nBr is not 0.
        colChDn=0;
        colChFact=0;
        colChNoch=0;
        colChPr=0;

        // k is the row, m the running cell position 0..41 across rows, and d the last day number
        // placed. With ndn 3 and CountDN 30, cells 0-2 stay blank, cell 3 shows day 1, cell 32
        // shows day 30, and the later cells are blank.
        for (int k = 0, m = 0, d = 0; k < 6; k++) {

            ll0 = new LinearLayout(this.getContext());
            ll0.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            ll0.setOrientation(LinearLayout.HORIZONTAL);
            linearMon.addView(ll0);

            for (int l = 0; l < 7; l++, m++) {
                // dos marks whether this cell holds a day.
                if (m>=ndn&&d<CountDN) {
                    d++;
                    dos = true;
                } else dos=false;
                // On blank cells d still holds the last day placed, so dt may be true there, but
                // it is only read when dos is true.
                if (todayInt==d) dt=true;
                else dt=false;

                c.set(Calendar.DATE,d);

                // Each cell is a vertical column: a top row ll2 with the day number and two icons,
                // then the shift name tv1, then the shift image iv3.
                ll1 = new LinearLayout(this.getContext());
                ll1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 6));
                ll1.setOrientation(LinearLayout.VERTICAL);

                ll2 = new LinearLayout(this.getContext());
                ll2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 18));
                ll2.setOrientation(LinearLayout.HORIZONTAL);



                tv0 = new TextView(getContext());
                tv0.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, 20));
                tv0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

                iv1 = new ImageView(getContext());
                iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                iv1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, 43));

                // iv2 is a field. It is added to the cell only when the cell is kept, which
                // happens at position 37's check below.
                iv2 = new ImageView(getContext());
                iv2.setScaleType(ImageView.ScaleType.FIT_XY);
                iv2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, 43));

                ll2.addView(tv0);

                ll2.addView(iv1);
                tv1 = new TextView(getContext());
                tv1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, 15));
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                tv1.setTypeface(null, Typeface.BOLD);
                tv1.setGravity(Gravity.CENTER);


                iv3 = new ImageView(getContext());
                iv3.setScaleType(ImageView.ScaleType.FIT_XY);
                iv3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, 27));

                String st1="";


                if (dos) {
                    // The non-short-circuit & on two booleans gives the same result as &&.
                    if (currentM&dt) {
                        ll1.setBackgroundResource(R.drawable.y);
                        tv0.setTextColor(getResources().getColor(R.color.b));
                        tv1.setTextColor(getResources().getColor(R.color.b));
                    } else {
                        ll1.setBackgroundResource(R.drawable.bg);
                        tv0.setTextColor(getResources().getColor(R.color.w));
                        tv1.setTextColor(getResources().getColor(R.color.w));
                    }
                    tv0.setText(Integer.toString(d));
                    // This tag is replaced by the "page-day" key further down, and the listeners
                    // read that key through v.getTag().
                    ll1.setTag(Integer.toString(d));

                    int y;

                    // The shift code y, the column l and the correction type together choose both
                    // the name and the image.
                    y = DateController.Vahta(d, index, nBr);

                    // For example, page 4, day 9 gives "4-9". The same key is used in all four day
                    // preference files.
                    key=Integer.toString(index)+"-"+Integer.toString(d);

                    stringDateCorekcia=dateStringCorekcia.getString(key,"");
                    stringMainMetka=dateMainString.getString(key,"");
                    intDateCorekcia = dateCorekcia.getInt(key, 0);
                    intMainDateCorekcia = dateMainCorekcia.getInt(key, 0);

                    tv1.setText(DateController.getVahtaName(y,nBr,sp1,l,intDateCorekcia));
                    iv3.setImageResource(imageVahta[DateController.detVahtaImageIndex(y,nBr,l,intDateCorekcia)]);

                    // Whitespace-only text counts as absent and clears any earlier icon.
                    if (stringDateCorekcia.trim().length()!=0){
                        iv2.setImageResource(imageMetka[intDateCorekcia]);
                    }  else iv2.setImageDrawable(null);

                    // In the grid iv1 shows the user marker and iv2 the correction, the reverse of
                    // the dialog's i1 and i2.
                    if (stringMainMetka.trim().length()!=0) {
                        iv1.setImageResource(imagemMetka[intMainDateCorekcia]);

                    } else iv1.setImageDrawable(null);

                    ll1.setTag(key);
                    // Final copies for the listeners, because d and g change as the loop goes on.
                    // The month is shown as GetMonthInt plus one in the day/month/year heading.
                    final int nday=d;
                    final int month=DateController.GetMonthInt(index)+1;
                    final int year=g;
                    ll1.setOnClickListener(new View.OnClickListener() {

                        @Override

                        public void onClick(final View v) {
                            // Values are read again by tag when the cell is tapped, so markers
                            // saved through the long-press editor show up without rebuilding the
                            // grid.
                            stringDateCorekcia=dateStringCorekcia.getString(v.getTag().toString(),"");
                            stringMainMetka=dateMainString.getString(v.getTag().toString(),"");

                            intDateCorekcia = dateCorekcia.getInt(v.getTag().toString(), 0);
                            intMainDateCorekcia = dateMainCorekcia.getInt(v.getTag().toString(), 0);
                            // With both texts blank a tap does nothing.
                            if (stringMainMetka.trim().length()!=0||stringDateCorekcia.trim().length()!=0){
                                final Dialog metka = new Dialog(getActivity());
                                final String sD=v.getTag().toString();
                                metka.setContentView(R.layout.fragment_dialog);
                                TextView tDate = metka.findViewById(R.id.tDate);
                                tDate.setTextSize(20);
                                tDate.setText(Integer.toString(nday)+"/"+Integer.toString(month)+"/"+Integer.toString(year));


                                if (stringDateCorekcia.trim().length()!=0){
                                    stringDateCorekcia=dateStringCorekcia.getString(sD,"");
                                    intDateCorekcia = dateCorekcia.getInt(sD, 0);
                                    String t1;
                                    // Types 1 to 4 get a label. Type 0 or any other value gets an
                                    // empty label, while its icon is still shown.
                                    if (intDateCorekcia==1) t1="Сокращенный день";
                                    else if (intDateCorekcia==2) t1="Праздничный день";
                                    else if (intDateCorekcia==3) t1="Дополнительный день отдыха";
                                    else if (intDateCorekcia==4) t1="Рабочий день";
                                    else t1="";


                                    ImageView i1 = metka.findViewById(R.id.i1);
                                    // Each dialog section is made visible only in the branch that
                                    // has data for it.
                                    i1.setVisibility(View.VISIBLE);
                                    i1.setImageResource(imageMetka[intDateCorekcia]);
                                    TextView z1 = metka.findViewById(R.id.z1);
                                    z1.setVisibility(View.VISIBLE);
                                    z1.setTextSize(20);
                                    z1.setText(stringDateCorekcia);
                                    TextView t1v = metka.findViewById(R.id.t1);
                                    t1v.setVisibility(View.VISIBLE);
                                    t1v.setTextSize(14);

                                    t1v.setText(t1);
                                }

                                if (stringMainMetka.trim().length()!=0) {
                                    stringMainMetka=dateMainString.getString(sD,"");
                                    // This reassigns the shared iv2 field to the dialog's view.
                                    // The grid does not read the field again once it is built.
                                    iv2 = metka.findViewById(R.id.i2);
                                    iv2.setVisibility(View.VISIBLE);
                                    iv2.setImageResource(imagemMetka[intMainDateCorekcia]);
                                    TextView z2 = metka.findViewById(R.id.z2);
                                    z2.setVisibility(View.VISIBLE);
                                    z2.setTextSize(20);
                                    z2.setText("Метка:");
                                    TextView t2 = metka.findViewById(R.id.t2);
                                    t2.setVisibility(View.VISIBLE);
                                    t2.setTextSize(14);
                                    t2.setText(stringMainMetka);
                                }

                                Button bOk=metka.findViewById(R.id.bOk);
                                bOk.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View view) {
                                        metka.dismiss();
                                    }
                                });
                                metka.show();
                            }
                        }
                    });

                    ll1.setTag(key);


                    // Captures this cell's marker icon so Save and Delete update the grid in
                    // place.
                    final ImageView imageMetkaView2=iv1;

                    // Returning true consumes the press, so the click listener does not also
                    // open the info dialog when the finger lifts.
                    ll1.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(final View v) {
                            // With no stored marker the text is empty and the colour defaults to
                            // 0.
                            stringMainMetka=dateMainString.getString(v.getTag().toString(),"");

                            intMainDateCorekcia = dateMainCorekcia.getInt(v.getTag().toString(), 0);
                            final Dialog metka = new Dialog(getActivity());
                            final String sD=v.getTag().toString();
                            metka.setContentView(R.layout.fragment_dialog2);


                            TextView tDate = metka.findViewById(R.id.tDate2);
                            tDate.setTextSize(20);
                            tDate.setText(Integer.toString(nday)+"/"+Integer.toString(month)+"/"+Integer.toString(year));
                            // Preview icon inside the editor. The colour pickers update it.
                            iv2 = metka.findViewById(R.id.i2);
                            iv2.setImageResource(imagemMetka[intMainDateCorekcia]);
                            TextView z2 = metka.findViewById(R.id.z2);
                            z2.setText("МЕТКА:");
                            final EditText t2edit = metka.findViewById(R.id.t2edit);
                            t2edit.setText(stringMainMetka);
                            // A final copy is needed because the iv2 field can be reassigned by
                            // another dialog before a colour is picked.
                            final ImageView iv2edit=iv2;

                            Button bSave=metka.findViewById(R.id.bSave);
                            bSave.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    String stringMainMetkaNew=t2edit.getText().toString().trim();

                                    // Blank text removes both the text and colour keys instead of
                                    // saving an empty string, which the grid and the info dialog
                                    // would treat as no marker anyway.
                                    if (stringMainMetkaNew.length()!=0) {
                                        // Text and colour go to two separate files through their
                                        // own editors, each committed with apply.
                                        dateMainStringEdit.putString(sD, stringMainMetkaNew);
                                        dateMainCorekciaEdit.putInt(sD, intMainDateCorekcia);
                                        dateMainStringEdit.apply();
                                        dateMainCorekciaEdit.apply();
                                        imageMetkaView2.setImageResource(imagemMetka[intMainDateCorekcia]);
                                    } else{
                                        dateMainStringEdit.remove(sD);
                                        dateMainStringEdit.apply();
                                        dateMainCorekciaEdit.remove(sD);
                                        dateMainCorekciaEdit.apply();
                                        imageMetkaView2.setImageDrawable(null);
                                    }
                                    metka.dismiss();
                                }
                            });
                            // Delete removes both keys whatever the edit box contains.
                            Button bDel=metka.findViewById(R.id.bDelete);
                            bDel.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    dateMainStringEdit.remove(sD);
                                    dateMainStringEdit.apply();
                                    dateMainCorekciaEdit.remove(sD);
                                    dateMainCorekciaEdit.apply();
                                    imageMetkaView2.setImageDrawable(null);
                                    metka.dismiss();
                                }
                            });
                            // The four pickers set the colour to 0..3. They change only the
                            // preview and the shared field, and nothing is stored until Save.
                            ImageView ivm=metka.findViewById(R.id.ivm0);
                            ivm.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    intMainDateCorekcia = 0;
                                    iv2edit.setImageResource(imagemMetka[intMainDateCorekcia]);
                                }
                            });
                            ivm=metka.findViewById(R.id.ivm1);
                            ivm.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    intMainDateCorekcia = 1;
                                    iv2edit.setImageResource(imagemMetka[intMainDateCorekcia]);
                                }
                            });
                            ivm=metka.findViewById(R.id.ivm2);
                            ivm.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    intMainDateCorekcia = 2;
                                    iv2edit.setImageResource(imagemMetka[intMainDateCorekcia]);
                                }
                            });
                            ivm=metka.findViewById(R.id.ivm3);
                            ivm.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    intMainDateCorekcia = 3;
                                    iv2edit.setImageResource(imagemMetka[intMainDateCorekcia]);
                                }
                            });
                            metka.show();
                            return true;
                        }
                    });

                } else {
                    // A blank cell shows the b image and no texts or listeners.
                    ll1.setBackgroundResource(R.drawable.b);//fon
                    tv0.setText("");
                    tv1.setText("");
                    tv1.setTextColor(getResources().getColor(R.color.w));
                    iv3.setImageResource(R.drawable.b);
                }
                // Positions 0..36 are added as day cells, position 37 is replaced by the totals
                // text, and cells at 38..41 are built but not added. So the last row holds cells
                // 35 and 36 and then the totals.
                if (m<37) {
                    ll2.addView(iv2);
                    ll1.addView(ll2);

                    ll1.addView(tv1);
                    ll1.addView(iv3);
                    ll0.addView(ll1);
                }
                else if (m==37){
                    String cc = Integer.toString(index);
                    cc = cc.trim();
                    // The key is the page number plus "D", for example "3D".
                    colChDn = dateStatistika.getFloat(cc+"D", 0);
                    if(nBr==0) {
                        if (colChDn != 0) st1 = "Часов  -  " + Float.toString(colChDn);
                    }
                    else {
                        // The brigade suffix is nBr-1, so on page 3 with nBr 2 the keys are "3F1",
                        // "3N1", "3P1" and "3R1".
                        colChFact = dateStatistika.getFloat(cc+"F" + Integer.toString(nBr-1).trim(), 0);
                        colChNoch= dateStatistika.getFloat(cc+"N" + Integer.toString(nBr-1).trim(), 0);
                        colChPr = dateStatistika.getFloat(cc+"P" + Integer.toString(nBr-1).trim(), 0);
                        colChPer = dateStatistika.getFloat(cc+"R" + Integer.toString(nBr-1).trim(), 0);
                        // The breakdown is shown only when both the calendar and the actual hours
                        // are nonzero. Otherwise st1 stays empty and the text view is blank.
                        if (colChDn != 0&colChFact != 0) {
                            st1 = "Кален. / Факт.  -  " + Float.toString(colChDn) + " / " + Float.toString(colChFact)
                                    + "\nНоч. / Праз.  -  " + Float.toString(colChNoch) + " / " + Float.toString(colChPr) + "\nПереработка  -  " + Float.toString(colChPer);
                        }
                    }
                    // Its layout weight is 2, against a weight of 6 for each day cell in the same
                    // row.
                    tv2 = new TextView(getContext());
                    tv2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, 2));
                    tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    tv2.setTextColor(getResources().getColor(R.color.w));
                    tv2.setGravity(Gravity.RIGHT);

                    tv2.setText(st1);
                    ll0.addView(tv2);
                }
            }
            // This sits inside the row loop, so it is set once per row with the same result each
            // time: a page after the current month gets left, a page before it gets right, and the
            // current month gets the b image.
            if(index>monthInt) imageNap.setImageResource(R.drawable.left);
            else if(index<monthInt) imageNap.setImageResource(R.drawable.right);
            else imageNap.setImageResource(R.drawable.b);

        }
        return root;
    }
    /**
     * Scratch fields reassigned for every cell. dos and dt are the day and today flags of the cell
     * being built.
     */
    TextView tv1,tv2;
    ImageView iv2,iv3;
    boolean dos;
    boolean dt;

    /**
     * Replaces the editor that Save and Delete write through. A call made before onCreate is
     * overwritten there.
     */
    public void setDateMainStringEdit(SharedPreferences.Editor dateMainStringEdit) {
        this.dateMainStringEdit = dateMainStringEdit;
    }
}
