/*
 * A clickable row of an image and an auto-sized label, serving either as one game against an
 * opponent or as one selectable user in the picker popup. setType changes the row type kept in
 * status and rewrites the label from string resources; on its main path it also forwards the type
 * to GameActivity when the row is the current game. Game rows hold their pack's image paths and
 * user names as parallel lists, which the picker, the answer check and the result messages index
 * together. requestPicture starts an OpenOpponentTask on its own thread under the loading flag,
 * which finishRow clears.
 */
package com.ixnetra;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import data.ImageRequest;
import data.PackFolderNames;
import textutil.TextLayoutHelper;

@SuppressLint("ViewConstructor")
public class AttemptingRow extends LinearLayout{

    public static final int DEFAULT_STATUS = 0;

    // low 16 bits: row type, high 16 bits: player role
    private int status;

    private Context context;
    private String name;
    String userId;

    String selectedUserName;
    private String lastQuestion;
    private String lastResponse;
    private String lastOpponentScore;
    private String selectedUserId;
    private String lastMessageResult;

    /**
     * One status per card of the 21-card pack; getCardStatus and setCardStatus index it directly,
     * so the card index must be 0 to 20.
     */
    private int[] cardStatuses;
    /**
     * Pack index given to PackFolderNames.getFolderName to find the pack's image folder and its
     * users.xml asset.
     */
    private int index;

    private AutoSizeTextView label;
    private ArrayList<String> imagePaths;
    private ArrayList<String> userNames;

    /**
     * Set while an OpenOpponentTask is pending so requestPicture starts at most one; finishRow
     * clears it.
     */
    boolean loading;

    /**
     * Picker rows built by showUserPicker for this row, one per user, in the same order as
     * userNames and imagePaths.
     */
    ArrayList<AttemptingRow> rows;

    /**
     * Builds a game row for a pack index: fills its image paths and names, sets the quick question
     * and shows the waiting label. Traced status: it starts as 7, setPlayerRole(1) makes it
     * 0x10007, and setType(2) leaves 0x10002, so isOpponent is true and %1 in the label reads as
     * the yourOpponent string.
     */
    public AttemptingRow(Context context, int width, int index){
        super(context);

        this.index = index;
        cardStatuses = new int[21];
        Arrays.fill(cardStatuses,0);
        lastQuestion = "";
        lastResponse = "";
        lastOpponentScore = "0/21";
        selectedUserId = "";
        selectedUserName = "";
        lastMessageResult = "";
        userNames = new ArrayList<String>();
        imagePaths = new ArrayList<String>();
        imagePaths.clear();
        String[] defaultPictures = TextLayoutHelper.split("", "$");
        for(int i=0; i<defaultPictures.length; i++) {
            if (!defaultPictures[i].equals(""))
                imagePaths.add(defaultPictures[i]);
        }
        userNames.clear();
        String[] defaultNames = TextLayoutHelper.split("", "$");
        for(int i=0; i<defaultNames.length; i++)
            if(!defaultNames[i].equals(""))
                userNames.add(defaultNames[i]);
        setSelectedUserName("telephone");

        //now set standard layout
        this.context = context;

        status = 7;
        loading = false;

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, 10);
        this.setLayoutParams(lp);
        this.setBackgroundResource(R.drawable.game_row_selector);
        this.setClickable(true);

        RowImageView image = new RowImageView(context);
        label = new AutoSizeTextView(context);
        label.setTextColor(Color.WHITE);
        label.setShadowLayer(Color.RED, 10);
        label.setTextScale(0.9F);
        label.setText(context.getString(R.string.attemptingForAccept).replace("%1","telephone"));
        // Caps later fitting at 90% of the size that fits a (width - 10) by 10 box; with a cap
        // set, AutoSizeTextView clamps to it and drops its 1 px floor.
        label.setMaximumTextSize(label.measureTextSize(width - 10, 10) * 0.9f);
        label.setTypeface(MainActivity.comicFont);
        setPlayerRole(1);

        //set quick message
        String quickMessage = MainActivity.instance.getResources().getStringArray(R.array.defaultQuestion)[2];
        // quickMessage is the third entry of the defaultQuestion array, so that array needs at
        // least three items.
        setLastQuestion(quickMessage);
        if(isCurrentGame())
            GameActivity.instance.showArrivedQuestion(quickMessage);

        //image paths of the pack
        for (int i=1; i<=21;i++)
            imagePaths.add(PackFolderNames.getFolderName(index)+"/imm_"+Integer.valueOf(i).toString());

        //populate name list too
        Context assetContext = getContext();
        ArrayList<String> list = new ArrayList<String>();
        // Names come from the pack's asset "xml/<folder>/users.xml"; the image paths appended just
        // above run from "<folder>/imm_1" to "<folder>/imm_21".
        String filename = new StringBuilder().append("xml/").append(PackFolderNames.getFolderName(index)).append("/users.xml").toString();
        try (InputStream is = assetContext.getAssets().open(filename)) {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document dom = builder.parse(is);
            dom.getDocumentElement().normalize();
            NodeList uList = dom.getElementsByTagName("User");
            // Takes the name attribute of the first 21 User elements; with fewer, item(i) is null
            // and the resulting exception ends the loop, leaving only the names read so far.
            for (int i = 0; i < 21; i++) {
                list.add(((Element) uList.item(i)).getAttribute("name"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Replaces userNames even after a failed parse, so a missing or short users.xml leaves an
        // empty or short list that no longer lines up with every image path.
        userNames = list;

        // Any exception from here on is swallowed, and the image and label are still added below.
        try {
            setName("telephone");
            userId = "telephone";
            setType(2);
            label.setLayoutParams(new LinearLayout.LayoutParams(width - 10, 10));
            image.setLayoutParams(new LinearLayout.LayoutParams(10, 10));
            image.setBackgroundResource(R.drawable.image_row_selector);
            setDatabaseRow(-1);
            ImageRequest params = new ImageRequest("telephone", image, MainActivity.instance, userId);
            // The image loads on the shared executor, so it appears after the constructor returns.
            MainActivity.executor.submit(new ImageLoadTask(params, 0));
        }catch(Exception e) {
            e.toString();
        };

        this.addView(image);
        this.addView(label);
        this.setOnClickListener(new RowClickListener(this));
        this.setOnLongClickListener(new NoOpLongClickListener());
    }

    /**
     * Builds a picker row for one user: the label comes from setType(3) with %1 replaced by name,
     * since the role stays 0. This row's own name and path lists stay empty.
     */
    public AttemptingRow(Context context, String name, String userID, int width, int rowHeight) {
        super(context);

        userNames= new ArrayList<String>();
        imagePaths= new ArrayList<String>();

        this.context = context;

        status = 3;

        loading = false;

        this.setLayoutParams(new LinearLayout.LayoutParams(width, rowHeight));
        this.setBackgroundResource(R.drawable.game_row_selector);
        this.setClickable(true);

        RowImageView image = new RowImageView(context);
        label = new AutoSizeTextView(context);
        label.setTextColor(Color.WHITE);
        label.setShadowLayer(Color.RED, 8);
        label.setTextScale(0.7F);
        label.setTypeface(MainActivity.comicFont);

        setName(name);
        userId = userID;
        setType(3);
        label.setLayoutParams(new LinearLayout.LayoutParams(width - rowHeight, rowHeight));
        image.setLayoutParams(new LinearLayout.LayoutParams(rowHeight, rowHeight));
        image.setBackgroundResource(R.drawable.image_row_selector);
        String imageUrl;
        if (userID != "telephone")
            imageUrl = "https://graph.facebook.com/" + userID + "/picture?height=280";
        else
            imageUrl = "telephone";
        ImageRequest params = new ImageRequest(imageUrl, image, MainActivity.instance, userId);
        MainActivity.executor.submit(new ImageLoadTask(params, 0));
        this.addView(image);
        this.addView(label);

        // showUserPicker replaces this listener with one UserRowClickListener built with 0 and
        // shared by all picker rows.
        this.setOnClickListener(new UserRowClickListener(this, 2));
    }


    /**
     * Compares only the part from "imm_" onwards of both strings, so folder prefixes and
     * surrounding spaces are ignored: "<folder>/imm_7" matches " imm_7 " and sets type 4, while
     * "imm_8" sets type 1. A string without "imm_" makes substring(-1) throw
     * StringIndexOutOfBoundsException.
     */
    public final boolean checkAnswer(String img_rec, String name_of_user) {

        String this_url_name = selectedUserId.trim().substring(selectedUserId.trim().indexOf("imm_"));
        String rec_url_name = img_rec.trim().substring(img_rec.trim().indexOf("imm_"));

        if (this_url_name.equals(rec_url_name)) {
            setType(4);
            setCorrectUserResponseReceived(rec_url_name, name_of_user);
            return true;
        } else {
            setType(1);
            setErroneousUserResponseReceived(rec_url_name);
            return false;
        }
    }


    //methods to get various fields
    public final boolean isCurrentGame() {
        // True only while GameActivity is active and its opponent id equals this row's userId; a
        // null userId never matches.
        return ((GameActivity.active) && (GameActivity.opponentId != null) && (GameActivity.opponentId.equals(userId)));
    }

    /**
     * Returns the file path of the image whose name equals selectedUserId, not of the one after
     * it; when none matches, the selection is reset to the first image. An empty imagePaths list
     * throws IndexOutOfBoundsException.
     */
    public final String nextImagePath() {
        int index = 0;
        for (index = 0; index < imagePaths.size(); index++) {
            if ((imagePaths.get(index)).equals(selectedUserId))
                break;
        }
        if (index == imagePaths.size()) {
            selectedUserId = (imagePaths.get(0));
            index = 0;
        }

        return imagePath(index);
    }

    public final int getCardStatus(int i) {
        return cardStatuses[i];
    }

    public void setCardStatus(int i, int value) {
        cardStatuses[i] = value;
    }

    public final int getIndex()
    {
        return index;
    }

    /**
     * For example "<folder>/imm_3" becomes filesPath + "//<folder>/imm_3.png".
     */
    public final String imagePath(int i) {
        return MainActivity.filesPath + "//" + imagePaths.get(i) + ".png";
    }

    public final String getImageName(int i) {
        return imagePaths.get(i);
    }

    public final String getLastMessageResult() {
        return lastMessageResult;
    }

    public final String getLastOpponentScore() {
        // Null or empty scores read as "0/21".
        if ((lastOpponentScore != null) && (!lastOpponentScore.equals("")))
            return lastOpponentScore;
        else
            return "0/21";
    }

    public final String getLastQuestion() {
        if (lastQuestion != null)
            return lastQuestion;
        else
            return "";
    }

    public final String getLastResponse() {
        if (lastResponse != null)
            return lastResponse;
        else
            return "";
    }

    public final int getStatus() {
        // Row type only; the player role in the high 16 bits is masked off.
        return status & 0xFFFF;
    }

    public final String getSelectedUserName() {
        return selectedUserName;
    }

    public final String getOpponentLabel() {
        if (isOpponent())
            return getContext().getString(R.string.yourOpponent);
        else
            return name;
    }

    public final String getSelectedUserId() {
        return selectedUserId;
    }

    public final String getUserName(int index) {
        return userNames.get(index);
    }

    /**
     * Returns the first position whose trimmed image path ends with the trimmed name, or -1; the
     * position also indexes userNames. "imm_1" matches "<folder>/imm_1" but not "<folder>/imm_11".
     */
    private int indexOfUser(String name) {

        for (int i = 0; i < imagePaths.size(); i++) {
            if (imagePaths.get(i).trim().endsWith(name.trim()))
                return i;
        }

        return -1;

    }

    private void markCorrect() {
        label.setTextColor(Color.GREEN);
        label.setShadowLayer(Color.BLACK, 1);
    }

    public final boolean isOpponent() {
        // Role 1 marks the opponent; getOpponentLabel then shows the yourOpponent string instead
        // of the name.
        return (((status >> 16) & 0xFFFF) == 1);
    }

    private void setPlayerRole(int value) {
        // Shifts the role into the high half and keeps the type: role 1 on status 7 gives 0x10007.
        status = ((value << 16) & ~0xFFFF) | (status & 0xFFFF);
    }

    /**
     * Opens a full-screen dimmed popup with a title and a scrolling list of 21 user rows for
     * owner, one per name and image path, so owner must hold at least 21 of each. Each picker row
     * gets the image path as its userID.
     */
    static void showUserPicker(final AttemptingRow owner) {

        final int CONTAIN_RATIO = 3;
        int theHeight;
        int theWidth;
        // Set before anything else, so requestPicture stops starting tasks while the popup is up.
        MainActivity.popupShowing = true;
        MainActivity.popupLayout = new RelativeLayout(owner.getContext());
        MainActivity.popupLayout.setClickable(true);
        // Taps on the dimmed backdrop outside the rows go to a ButtonClickListener built with 0.
        MainActivity.popupLayout.setOnClickListener(new ButtonClickListener(owner, 0));
        MainActivity.popupLayout.setBackgroundColor(Color.argb(200, 0, 0, 0));
        // The popup is attached only when the root layout is a RelativeLayout; otherwise the rows
        // are built but not shown.
        if (MainActivity.rootLayout instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    MainActivity.screenWidth,
                    MainActivity.screenHeight);
            MainActivity.rootLayout.addView(MainActivity.popupLayout, lp);
        }

        //add title
        theHeight = (int) (MainActivity.screenHeight / 6.5f);
        // Integer steps: with screenWidth 900 and screenHeight 1300, the width is 900 / 3 * 2 =
        // 600, the left margin 900 / 3 / 2 = 150 centres it, and the title and each row are 1300 /
        // 6.5 = 200 high.
        theWidth = MainActivity.screenWidth / CONTAIN_RATIO * (CONTAIN_RATIO - 1);
        AutoSizeTextView title = new AutoSizeTextView(owner.getContext());
        title.setText(owner.context.getString(R.string.SelectYourUser));
        title.setShadowLayer(Color.WHITE, 2);
        title.setTypeface(MainActivity.mainFont);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(theWidth, theHeight);
        lp2.leftMargin = MainActivity.screenWidth / CONTAIN_RATIO / 2;
        lp2.topMargin = 0;
        MainActivity.popupLayout.addView(title, lp2);


        //top, left, margin
        ScrollView sv = new ScrollView(owner.getContext());
        RelativeLayout.LayoutParams lp;
        lp = new RelativeLayout.LayoutParams(theWidth, MainActivity.screenHeight - theHeight);
        lp.leftMargin = MainActivity.screenWidth / CONTAIN_RATIO / 2;
        lp.topMargin = (int) (MainActivity.screenHeight / 6.5f);
        MainActivity.popupLayout.addView(sv, lp);


        LinearLayout mainLayout = new LinearLayout(owner.getContext());
        mainLayout.setBackgroundColor(Color.rgb(255, 144, 0));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, theHeight);
        

        //fill in the rows
        UserRowClickListener clickListener = new UserRowClickListener(owner, 0);
        owner.rows = new ArrayList<AttemptingRow>();
        // Tracks the smallest fitting label size over all rows, so every row can share one size.
        float minTextSize = Float.MAX_VALUE;
        for (int i = 0; i < 21; i++) {
            AttemptingRow row = new AttemptingRow(owner.getContext(), owner.getUserName(i), owner.imagePaths.get(i), theWidth, theHeight);
            row.setOnClickListener(clickListener);
            owner.rows.add(row);
            mainLayout.addView(row, lp4);
            float rowMinTextSize = row.label.measureTextSize(theWidth, theHeight);
            if (rowMinTextSize < minTextSize)
                minTextSize = rowMinTextSize;
        }

        //set all rows to same text size
        for (int i = 0; i < owner.rows.size(); i++) {
            // A fixed size turns off per-row refitting in AutoSizeTextView.onDraw, keeping the
            // list uniform.
            owner.rows.get(i).label.setFixedTextSize(minTextSize);
        }

        sv.addView(mainLayout, lp3);

    }

    /**
     * Maps res to its user name when an image path ends with it, else shows res as given. In the
     * current game the result is shown at once and any stored message is cleared; otherwise a
     * sound plays, and the result is shown over MainActivity when no game screen is active, or
     * else stored as "1$<name>$<solution>" for later.
     */
    public void setCorrectUserResponseReceived(String res, String solution) {

        String resAlias = null;
        int index = indexOfUser(res);
        if (index >= 0) {
            resAlias = userNames.get(index);
        } else
            resAlias = res;

        if (isCurrentGame()) {
            GameActivity.showCorrectSolution(GameActivity.instance,resAlias, solution, GameActivity.attempt);
            setLastMessageUserResultReceived("");
        }
        else {
            MainActivity.playSolemnSound();
            if (!GameActivity.active)
                GameActivity.showCorrectSolution(MainActivity.instance,resAlias, solution, this);
            else
                setLastMessageUserResultReceived("1$" + resAlias + "$" + solution);
        }
    }

    public void setDatabaseRow(long id) {
    }

    /**
     * Same name lookup as for a correct answer; outside the current game the result is stored as
     * "2$<name>".
     */
    public void setErroneousUserResponseReceived(String res) {

        String resAlias = null;
        int index = indexOfUser(res);
        if (index >= 0) {
            resAlias = userNames.get(index);
        } else
            resAlias = res;

        if (isCurrentGame())
            GameActivity.instance.showErroneousResponse(resAlias);
        else
            setLastMessageUserResultReceived("2$" + resAlias);
    }

    public void setIsRevenge(boolean isRevenge) {
    }

    public void setLastMessageUserResultReceived(String msg) {
        lastMessageResult = msg;
    }

    public void setLastOpponentScore(String score) {
        lastOpponentScore = score;
    }

    public void setLastQuestion(String last) {
        lastQuestion = last;
    }

    public void setLastResponse(String response) {
        lastResponse = response;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Reads 21 pairs from picturesAndNames: images at indices 1,3..41 and names at 2,4..42. The
     * array needs at least 43 entries. Entries are appended without clearing the lists.
     */
    public void setPictureAndName(String[] picturesAndNames) {
        int start = 1;
        int stop = 41;
        int i = start;
        while (i <= stop) {
            String img = picturesAndNames[i];
            String name = picturesAndNames[i + 1];
            imagePaths.add(img);
            userNames.add(name);
            i = i + 2;
        }
    }

    public void setSelectedUserId(String id) {
        selectedUserId = id;
    }

    public void setType(int value) {
        boolean pictureLoaded = false;
        // A non-empty selectedUserId counts as a chosen picture and selects the new-game text for
        // type 0.
        if ((selectedUserId != null) && (!selectedUserId.equals("")))
            pictureLoaded = true;
        String title = "NIL";
        // Only the low 16 bits of value are used; every store below keeps the role bits of
        // this.status.
        final int status = value & 0xFFFF;
        switch (status) {
            case 0:
                if (!pictureLoaded)
                    title = context.getString(R.string.attemptingForAccept);
                else
                    title = context.getString(R.string.attemptingForNewGame);
                break;
            case 1:
                // Type 1 is ignored while the row shows game over (4) or winner (5). The sound
                // plays only when entering from a type other than 1 or 2.
                if ((getStatus() != 5) && (getStatus() != 4)) {
                    markCorrect();
                    if ((getStatus() != 1) && (getStatus() != 2)) {
                        MainActivity.playSolemnSound();
                    }
                    //if no users selected, ask by here
                    if ((selectedUserId == null) || (selectedUserId.equals(""))) {
                        title = context.getString(R.string.attemptingMe);
                        // Without a selection the row is stored as type 2 and the method returns
                        // early, skipping the colour reset and the GameActivity update: from
                        // status 3, setType(1) leaves type 2 with a green label.
                        this.status = (this.status & 0xFFFF0000) | 2;
                        label.setText(title.replace("%1", getOpponentLabel()));
                        return;
                    }
                    title = context.getString(R.string.attemptingMe);
                } else
                    return;
                break;
            case 2:
                markCorrect();
                //if no users selected, ask by here
                if ((selectedUserId == null) || (selectedUserId.equals("")))
                    title = context.getString(R.string.attemptingMe);
                else
                    title = context.getString(R.string.attemptingMe);

                break;
            case 3:
                title = context.getString(R.string.genericListMessage);
                break;
            case 4:
                title = context.getString(R.string.gameOverMessage);
                break;
            case 5:
            case 6:
                title = context.getString(R.string.winnerMessage);
                break;
            default:
                title = context.getString(R.string.error1Message);
        }
        // Leaving type 1 or 2 for another type restores the white label with the red shadow that
        // markCorrect replaced.
        boolean wasMyTurn = ((getStatus() == 1) || (getStatus() == 2));
        if (wasMyTurn && ((status != 1) && (status != 2))) {
            label.setTextColor(Color.WHITE);
            label.setShadowLayer(Color.RED, 8);
        }
        // GameActivity gets the requested type, including 6, before 6 is stored as 5 below.
        if (isCurrentGame())
            GameActivity.instance.setGameStatus(status);
        // Type 6 is kept as 5, so getStatus never reports 6 and the type 1 guard treats both
        // alike.
        if (status == 6)
            this.status = (this.status & 0xFFFF0000) | 5;
        else
            this.status = (this.status & 0xFFFF0000) | (status & 0xFFFF);

        label.setText(title.replace("%1", getOpponentLabel()));
    }

    public void setSelectedUserName(String name) {
        selectedUserName = name;
    }

    /**
     * The request is over, so the row may open its game or picker again.
     */
    static void finishRow(AttemptingRow row) {
        row.loading = false;
    }

    /**
     * A card of this row's pack, "<folder>/imm_<n>", named when no user fits the answers.
     */
    public final String getFallbackQuestion() {
        // An empty imagePaths list makes nextInt(0) throw IllegalArgumentException.
        return imagePaths.get(new Random().nextInt(imagePaths.size()));
    }

    /*  ask for picture to opposite user, but only if needed */
    public final void requestPicture() {
        //only ask user's picture if his turn
        if ((getStatus() != 1) && (getStatus() != 2) && (getStatus() != 0))
            return;
        else {
            //in any case selected user id should be non empty
            if ((getStatus() == 0) && ((selectedUserId == null) || (selectedUserId.equals(""))))
                return;
        }
        //test done, now test if already ask and picture are not ready
        if (loading == false) {
            // Prevents a second task from starting. This method clears the flag when the popup
            // blocks the request; otherwise finishRow clears it when the task is done.
            loading = true;
            if (MainActivity.popupShowing == false) {
                // Each request gets its own thread instead of MainActivity.executor; the task
                // receives this row.
                Thread thread = new Thread(new OpenOpponentTask(this));
                thread.start();
            }
            else
                loading = false;
        }
    }

}
