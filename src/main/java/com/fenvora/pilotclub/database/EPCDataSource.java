/*
 * Stores the member profile, countries, deal and club filter types, deals, clubs, news,
 * out-station assets and favourites in a local SQLite database, and rebuilds the model objects
 * from it. Callers construct the source, call open() to get the writable database held in a shared
 * field, make any number of save and get calls, then call close(). Most save methods upsert: they
 * update the rows that match a key and insert only when no row changed. Read methods map cursor
 * columns to setters by index, so they depend on each table's column order. Club and deal reads
 * also query the dealsHere and areas tables to fill nested lists.
 */
package com.fenvora.pilotclub.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.fenvora.pilotclub.dao.ClubsDAO;
import com.fenvora.pilotclub.dao.ClubsDetailsDAO;
import com.fenvora.pilotclub.dao.CountryDAO;
import com.fenvora.pilotclub.dao.DealAreaDAO;
import com.fenvora.pilotclub.dao.DealsDAO;
import com.fenvora.pilotclub.dao.DealsDetailsDAO;
import com.fenvora.pilotclub.dao.FavouriteDAO;
import com.fenvora.pilotclub.dao.Filters;
import com.fenvora.pilotclub.dao.LoginDAO;
import com.fenvora.pilotclub.dao.NewsDAO;
import com.fenvora.pilotclub.dao.OAssetsDAO;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Every data method uses the database field assigned by open(), so calling any of them before
 * open() hits a null field.
 */
public class EPCDataSource {
	
	// Database fields
	private SQLiteDatabase database;
	/**
	 * Creates and upgrades the schema; open() and close() both go through it, so the database
	 * handle is valid only between those two calls.
	 */
	private MySQLiteHelper dbHelper;
	private Context mContext;
	public EPCDataSource(Context context) {
		mContext = context;
		dbHelper = new MySQLiteHelper(context);
	}

	/**
	 * Returns the same handle it stores, so callers can run their own statements on it. A
	 * SQLException propagates if the database cannot be opened for writing.
	 */
	public SQLiteDatabase open() throws SQLException {
		database = dbHelper.getWritableDatabase();
		return database;
	}

	public void close() {
		// Closing the helper closes the database it opened, but the database field still holds the
		// old handle, so open() must be called again before the source is reused.
		dbHelper.close();
	}


	public void upgrade() { 
		// Runs the helper's upgrade step directly on the open database with old version 0 and new
		// version 1, whatever version is actually stored; it requires open() first.
		dbHelper.onUpgrade(database, 0, 1);
	}

	public void insert(String dbName, ContentValues conValues) throws SQLException{
		// The row id or the -1 failure code returned by insert is discarded here.
		database.insert(dbName, null, conValues);
	}

	public int update(String dbName, ContentValues conValues, String Filter) throws SQLException{
		// Filter is a raw WHERE clause with no bound arguments, and a null Filter updates every
		// row of the table. Returns the number of rows changed.
		return database.update(dbName, conValues, Filter, null);
	}

	public int delete(String dbName, String Filter) {
		// A null Filter deletes every row; the return value is the number of rows removed.
		return database.delete(dbName, Filter, null);
	}


	//	To insert the login object in to Database 
	public void saveUserDetailsToDB(LoginDAO userDetails){

		// Writes one member row with CONFLICT_REPLACE. A row that clashes on a unique or primary
		// key is deleted and replaced, so saving the same member twice keeps a single, current
		// copy.
		ContentValues values = new ContentValues();
		String s= ""; 

		s =	"userId"+"="+userDetails.getMember_id(); 
		values.put("userId", userDetails.getMember_id());
		values.put("FirstName", userDetails.getFname());
		values.put("LastName", userDetails.getLname());
		values.put("Mobile", userDetails.getPhone_Mobile());
		values.put("phonehome", userDetails.getPhone_home());
		values.put("Password",userDetails.getMember_pwd());
		values.put("Email", userDetails.getEmail());
		values.put("address", userDetails.getAddress());
		values.put("DOB", userDetails.getDate_of_birth());
		values.put("areaid", userDetails.getArea_code());
		values.put("dealspromotions", userDetails.getDeals_promotions());
		values.put("memberphoto", userDetails.getMember_photo_fpath());
		values.put("football", userDetails.getFootball());

		// rowId is the id of the new row, or -1 if the insert failed.
		long rowId=	database.insertWithOnConflict("MemberDetails", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		System.out.println("member details"+rowId+ userDetails.getMember_id());
		Log.e("aw_db","login object insert: name "+userDetails.getFname()+ " id: "+userDetails.getMember_id()+ " db inserted float: "+rowId);
	}

	//	To get the login object from Database
	public LoginDAO getUserDetailsFromDB(String u_name, String p_word){
		// Looks the member up by email and password, passed as bound selection arguments. With no
		// match, the freshly constructed LoginDAO is returned unfilled. With several matches, each
		// row overwrites the previous one, so the last row read wins.
		LoginDAO userDetails = new LoginDAO();
		String[] allColumns = { "userId",
				"FirstName",
				"LastName",
				"Email", "Password",
				"Mobile", "phonehome",
				"address", "areaid",
				"dealspromotions", "DOB",
				"memberphoto", "football" };

		Cursor	cursor = database.query("MemberDetails",	allColumns, "Email=? and Password=?", new String[]{ String.valueOf(u_name), String.valueOf(p_word) }, null, null, null);


		while(cursor!= null&&  cursor.moveToNext())
		{
			// userId must hold an integer string; a null or non-numeric value makes
			// Integer.parseInt throw NumberFormatException.
			userDetails.setMember_id(Integer.parseInt(cursor.getString(0)));
			userDetails.setFname(cursor.getString(1));
			userDetails.setLname(cursor.getString(2));
			userDetails.setEmail(cursor.getString(3));
			userDetails.setMember_pwd(cursor.getString(4));
			userDetails.setPhone_Mobile(cursor.getString(5));
			userDetails.setPhone_home(cursor.getString(6));
			userDetails.setAddress(cursor.getString(7));
			userDetails.setArea_code(cursor.getString(8));
			userDetails.setDeals_promotions(cursor.getString(9));
			userDetails.setDate_of_birth(cursor.getString(10));
			userDetails.setMember_photo_fpath(cursor.getString(11));
			userDetails.setFootball(cursor.getString(12));
			System.out.println("member details"+cursor.getString(1));
		}
		cursor.close();
		return userDetails;
	}

	// To insert Countries Object in to Db
	public void saveCountriesToDB(ArrayList<CountryDAO> allCountries){
		// Each country is a separate insert with CONFLICT_REPLACE, so a name that clashes with an
		// existing key replaces that row instead of failing the loop.
		for(int i=0; allCountries.size()>i ; i++){
			ContentValues values= new ContentValues();
			Log.e("aw db country", "saving country name : "+allCountries.get(i).getCountryName());
			values.put("countryname", allCountries.get(i).getCountryName());
			database.insertWithOnConflict("EPCCountries", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		}
	}

	//	To retrieve all countries and update main object
	public ArrayList<CountryDAO> getCountriesFromDB(){

		CountryDAO country = new CountryDAO();
		ArrayList<CountryDAO> allCountries = new ArrayList<CountryDAO>();
		String[] allColumns = { "countryname",	};

		// There is no selection or ordering, so every stored country is returned in whatever order
		// SQLite yields.
		Cursor	cursor = database.query("EPCCountries",	allColumns, null, null, null, null, null);

		while(cursor!= null &&  cursor.moveToNext())
		{
			// A new object is needed for each row; reusing one instance would fill the list with
			// references to the last country read.
			country = new CountryDAO ();
			Log.e("aw db country", "getting country name : "+cursor.getString(0));
			country.setCountryName(cursor.getString(0));
			allCountries.add(country);
		}
		cursor.close();

		return allCountries;

	}

	/**
	 * Reads every row of DTypes into Filters, taking id from categoryID and type from
	 * categoryName. The empty selection string adds no WHERE clause.
	 */
	public ArrayList<Filters> getDeals_nearme(){

		Filters filter = new Filters();
		ArrayList<Filters> filters = new ArrayList<Filters>();
		String[] allColumns = { "categoryID",	"categoryName"};

		Cursor	cursor = database.query("DTypes",	allColumns, "", null, null, null, null);

		while(cursor!= null &&  cursor.moveToNext())
		{
			filter = new Filters ();
			filter.id = cursor.getString(0);
			filter.type = cursor.getString(1);
			filters.add(filter);
		}
		cursor.close();

		return filters;

	}

	/**
	 * Inverse of getDeals_nearme: writes id and type back into DTypes and replaces any row that
	 * conflicts on a key.
	 */
	public void saveDeals_nearme(ArrayList<Filters> filters){
		for(int i=0; filters.size()>i ; i++){
			ContentValues values= new ContentValues();
			values.put("categoryID", filters.get(i).id);
			values.put("categoryName", filters.get(i).type);
			database.insertWithOnConflict("DTypes", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		}
	}


	/**
	 * Same shape as getDeals_nearme but over CTypes, mapping clubTypeID to id and clubTypeName to
	 * type.
	 */
	public ArrayList<Filters> getClubs_nearme(){

		Filters filter = new Filters();
		ArrayList<Filters> filters = new ArrayList<Filters>();
		String[] allColumns = { "clubTypeID",	"clubTypeName"};

		Cursor	cursor = database.query("CTypes",	allColumns, "", null, null, null, null);

		while(cursor!= null &&  cursor.moveToNext())
		{
			filter = new Filters ();
			filter.id = cursor.getString(0);
			filter.type = cursor.getString(1);
			filters.add(filter);
		}
		cursor.close();

		return filters;

	}

	/**
	 * Inverse of getClubs_nearme; conflicting CTypes rows are replaced.
	 */
	public void saveClubs_nearme(ArrayList<Filters> filters){
		for(int i=0; filters.size()>i ; i++){
			ContentValues values= new ContentValues();
			values.put("clubTypeID", filters.get(i).id);
			values.put("clubTypeName", filters.get(i).type);
			database.insertWithOnConflict("CTypes", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		}
	}



	/**
	 * Upserts deal summaries keyed by dealid: it updates first and inserts when no row matched.
	 * Only the summary columns listed are written, so an update leaves detail columns such as
	 * description or images as they were.
	 */
	public void saveDealsToDB(ArrayList<DealsDAO> allDeals){

		for(int i=0;allDeals.size()>i;i++){
			ContentValues values = new ContentValues();
			values.put("dealarea", allDeals.get(i).getAreaName());
			values.put("dealcatname", allDeals.get(i).getCategoryName());
			values.put("dealdiscount", allDeals.get(i).getDiscountPercent());
			values.put("dealdistance", allDeals.get(i).getDistance());
			values.put("dealid", allDeals.get(i).getDealId());
			values.put("deallogopath", allDeals.get(i).getLogoPath() );
			values.put("dealname", allDeals.get(i).getDealName() );
			values.put("dealpartnerlevel", allDeals.get(i).getPartnerLevelName() );
			values.put("dealsummary", allDeals.get(i).getSummary() );

			String Filter = "dealid"+"=?";

			// update returns the number of matched rows; 0 means the deal is not stored yet, which
			// triggers the insert below.
			int out=database.update("DealsDetails", values, Filter, new String[]{ String.valueOf(allDeals.get(i).getDealId()) });

			if(out==0){
				database.insert("DealsDetails", null, values);
			}
		}

	}

	/**
	 * Builds DealsDAO summaries from named columns, so it does not depend on column order the way
	 * the select * readers do. City and country are filled only for rows written by
	 * saveDealDetailstoDB, because saveDealsToDB does not set them.
	 */
	public ArrayList<DealsDAO> getDealsfromDB(){

		ArrayList<DealsDAO> deals = new ArrayList<DealsDAO>();

		String[] allColumns = { "dealid", "dealname", 
				"dealsummary", "dealpartnerlevel","dealdiscount",
				"dealarea", "dealcatname",
				"dealcity","dealcountry",
				"deallogopath","dealdistance" };
		DealsDAO deal = new DealsDAO();
		Cursor	cursor = database.query("DealsDetails",	allColumns, "", null, null, null, null);


		while(cursor!= null&&cursor.moveToNext())
		{
			deal = new DealsDAO ();
			deal.setDealId(cursor.getString(0));
			deal.setDealName(cursor.getString(1));
			deal.setSummary(cursor.getString(2));
			deal.setPartnerLevelName(cursor.getString(3));
			deal.setDiscountPercent(cursor.getString(4));
			deal.setAreaName(cursor.getString(5));
			deal.setCategoryName(cursor.getString(6));
			deal.setCity(cursor.getString(7));
			deal.setCountry(cursor.getString(8));
			deal.setLogoPath(cursor.getString(9));
			deal.setDistance(cursor.getString(10));

			System.out.println("club data deals"+cursor.getString(1));
			deals.add(deal);
		}
		cursor.close();
		return deals;
	}

	/**
	 * Upserts full club details keyed by clubid and returns how many clubs were newly inserted;
	 * updated clubs are only logged. Each club's deals-here list is saved first, which requires
	 * getClubId() to parse as an int.
	 */
	public int saveNewClubsToDB(ArrayList<ClubsDetailsDAO> ClubDetails){
		int added = 0;
		int updated = 0;
		for(int i=0;ClubDetails.size()>i;i++){
			ContentValues values = new ContentValues();
			// getDealsHere() must be non-null, and the deals-here rows are written only when the
			// list has entries.
			if(ClubDetails.get(i).getDealsHere().size()>0)
				saveDealsHereInClub(ClubDetails.get(i).getDealsHere(), Integer.parseInt(ClubDetails.get(i).getClubId()));
			values.put("clubarea", ClubDetails.get(i).getAreaName());
			values.put("clubvenuetype", ClubDetails.get(i).getVenueType());
			values.put("clubdescription", ClubDetails.get(i).getDescription() );
			values.put("clubdistance", ClubDetails.get(i).getDistance());
			values.put("clubemail", ClubDetails.get(i).getEmail() );
			values.put("isFav", ClubDetails.get(i).getFavourite() );
			values.put("clubid", ClubDetails.get(i).getClubId() );
			String img = "";		    		
			// Images are joined with "~" into one column. For ["a.jpg","b.jpg"] the loop builds
			// "a.jpg~b.jpg~", and the trailing "~" is cut to give "a.jpg~b.jpg". getImages splits
			// this back on read, so an entry that itself contains "~" would come back as several
			// entries.
			if(ClubDetails.get(i).getImages()!=null && ClubDetails.get(i).getImages().size()>0){
				Log.e("club saving", "cover image[0] are: "+ClubDetails.get(i).getImages().get(0));
				for(int img_c=0; img_c <ClubDetails.get(i).getImages().size(); img_c++)
					img += ClubDetails.get(i).getImages().get(img_c)+"~";
				if( img.length()>0 &&img.charAt(img.length()-1)=='~')
					img = img.substring(0,img.length()-1);
				values.put("images", img );
			}else{

				// An empty string is stored instead of nothing, so getImages receives a non-null
				// value when the row is read back.
				values.put("images", "" );
			}
			values.put("clublat", ClubDetails.get(i).getLatitude() );
			values.put("clublogopath", ClubDetails.get(i).getLogoPath() );
			values.put("clublong", ClubDetails.get(i).getLongitude() );
			values.put("clubname", ClubDetails.get(i).getClubName() );
			values.put("clubphone", ClubDetails.get(i).getPhone() );
			values.put("cluburl", ClubDetails.get(i).getWebsiteURL() );
			// update if the club exists other wise insert new one.
			String Filter = "clubid"+"=?";
			// Same upsert pattern as the other savers: zero rows updated means the club is new,
			// and only that case counts toward the returned total.
			int out=	database.update("ClubDetails", values, Filter, new String[]{ String.valueOf(ClubDetails.get(i).getClubId()) });

			if(out==0){
				database.insert("ClubDetails", null, values);
				added++;
			}else{
				updated++;
			}
		}
		
		Log.e("aw db clubs"," total clubs updated :"+updated);
		
		return added;
	}


	/**
	 * Rebuilds full club objects from every ClubDetails row by column index: 0 id, 1 area, 3
	 * description, 4 phone, 5 email, 6 the single facilities entry, 7 latitude, 8 longitude, 9
	 * logo, 10 distance, 11 name, 12 URL, 13 venue type, 14 joined images and 17 favourite flag.
	 * Reordering the table's columns breaks this mapping.
	 */
	public ArrayList<ClubsDetailsDAO> getNewClubsfromDB(){
		String Query = "select * from ClubDetails ";

		ArrayList<ClubsDetailsDAO> clubs = new ArrayList<ClubsDetailsDAO>();
		Cursor cursorClub = database.rawQuery(Query, null);
		while(cursorClub != null && cursorClub.moveToNext())
		{
			ClubsDetailsDAO cluben = new ClubsDetailsDAO();
			cluben.setClubId(cursorClub.getString(0));
			cluben.setAreaName(cursorClub.getString(1));
			cluben.setDescription(cursorClub.getString(3));
			cluben.setPhone(cursorClub.getString(4));
			cluben.setEmail(cursorClub.getString(5));
			ArrayList<String> facilities = new ArrayList<String>();

			facilities.add(cursorClub.getString(6));	
			cluben.setFacilities(facilities);			
			cluben.setLongitude(cursorClub.getString(8));
			cluben.setLatitude(cursorClub.getString(7));
			cluben.setLogoPath(cursorClub.getString(9));
			cluben.setDistance(cursorClub.getString(10));
			cluben.setClubName(cursorClub.getString(11));
			cluben.setWebsiteURL(cursorClub.getString(12));
			cluben.setVenueType(cursorClub.getString(13));
			// Column 14 must be non-null, since getImages calls contains on it.
			String Images = cursorClub.getString(14);
			ArrayList<String> images = new ArrayList<String>();
			images = getImages(Images);
			cluben.setImages(images);
			if(cluben.getImages()!=null && cluben.getImages().size()>0 && 
					cluben.getImages().get(0)!=null && cluben.getImages().get(0).length()>0)
				Log.e("club getting", "cover image[0] are: "+cluben.getImages().get(0));
			cluben.setFavourite(cursorClub.getString(17));
			ArrayList<DealsDAO> dealsHere = new ArrayList<DealsDAO>();
			// Each club runs one more query on dealsHere, so reading n clubs costs n+1 queries.
			// The id in column 0 must parse as an int.
			dealsHere = getDealsHereInClub(Integer.parseInt(cursorClub.getString(0)));
			cluben.setDealsHere(dealsHere);
			clubs.add(cluben);
		}
		cursorClub.close();

		return clubs;
	}
	/**
	 * Writes the short club form (category, type, phone, logo and distance) into the same
	 * ClubDetails table as the full form, keyed by clubid. Columns not listed keep their values on
	 * update.
	 */
	public void saveClubsToDB(ArrayList<ClubsDAO> ClubDetails){
		//INSERTING CLUB DETAILS
		for(int i=0;ClubDetails.size()>i;i++){
			ContentValues values=new ContentValues();

			values.put("catname", ClubDetails.get(i).getCategoryName());
			values.put("clubid", ClubDetails.get(i).getClubId() );
			values.put("clubdescription", ClubDetails.get(i).getDescription() );
			values.put("clubname", ClubDetails.get(i).getClubName() );
			values.put("clubdistance", ClubDetails.get(i).getDistance());
			values.put("clubtype", ClubDetails.get(i).getClubType() );
			values.put("clublogopath", ClubDetails.get(i).getLogoPath() );
			values.put("clubphone", ClubDetails.get(i).getPhone() );
			// update if the club exists other wise insert new one.
			String Filter = "clubid"+"=?";

			int out= database.update("ClubDetails", values, Filter, new String[]{ String.valueOf(ClubDetails.get(i).getClubId()) });
			if(out==0){
				database.insert("ClubDetails", null, values);
			}

		}
	}

	/**
	 * Reads the short club form by column name from ClubDetails, so it returns rows written by
	 * saveClubsToDB as well as by the full-detail savers.
	 */
	public ArrayList<ClubsDAO> getClubsfromDB(){

		ArrayList<ClubsDAO> clubs = new ArrayList<ClubsDAO>();

		String[] allColumns = { "clubid", "clubname", 
				"clubdescription", "catname","clubtype",
				"clubphone", "clublogopath",
				"clubdistance" };
		ClubsDAO club = new ClubsDAO();
		Cursor	cursor = database.query("ClubDetails",	allColumns, "", null, null, null, null);



		while(cursor!= null&&cursor.moveToNext())
		{
			club = new ClubsDAO ();
			club.setClubId(cursor.getString(0));
			club.setClubName(cursor.getString(1));
			club.setDescription(cursor.getString(2));
			club.setCategoryName(cursor.getString(3));
			club.setClubType(cursor.getString(4));
			club.setPhone(cursor.getString(5));
			club.setLogoPath(cursor.getString(6));
			club.setDistance(cursor.getString(7));

			System.out.println("club data"+cursor.getString(1));
			clubs.add(club);
		}
		cursor.close();


		return clubs;
	}


	/**
	 * Upserts full deal details keyed by dealid and returns the number of newly inserted deals.
	 * getAreas() is read by position (0 area, 1 city, 2 country, 3 email, 4 phone, 5 latitude, 6
	 * longitude), so it must hold at least seven entries. Any exception, such as a short areas
	 * list or a non-numeric id, is caught: the loop stops, deals already written stay written, and
	 * the count reached so far is returned.
	 */
	public int saveDealDetailstoDB(ArrayList<DealsDetailsDAO> DealDetails){
		int added = 0;
		int updated = 0;
		// One Calendar instance is taken before the loop, so every deal saved in this call gets
		// the same time value in milliseconds.
		Calendar calendar = Calendar.getInstance();
		try{

			Log.e("aw db deals", "saving updating deals");
			for(int i=0;DealDetails.size()>i;i++){
				ContentValues values=new ContentValues();

				values.put("dealarea", DealDetails.get(i).getAreas().get(0));
				values.put("dealcatname", DealDetails.get(i).getCategoryName() );
				values.put("dealdescription", DealDetails.get(i).getDescription() );
				values.put("dealdiscount", DealDetails.get(i).getDiscountPercent());
				values.put("dealdistance", DealDetails.get(i).getDistance());
				values.put("dealemail", DealDetails.get(i).getAreas().get(3));
				values.put("dealdateexp", DealDetails.get(i).getExpiryDate() );
				values.put("isFav", DealDetails.get(i).getFavourite() );
				values.put("dealid", DealDetails.get(i).getDealId() );
				String img = "";
				if(DealDetails.get(i).getImages()!=null && DealDetails.get(i).getImages().size()>0){
					for(int img_c=0; img_c <DealDetails.get(i).getImages().size(); img_c++)
						img += DealDetails.get(i).getImages().get(img_c)+"~";
					// Uses the same "~" join and trailing-separator trim as the club savers; an
					// empty or null image list stores "".
					if(img.contains("~") && img.length()>0 &&img.charAt(img.length()-1)=='~')
						img = img.substring(0,img.length()-1);
					values.put("images", img );
				}else{
					values.put("images", "" );
				}

				values.put("deallat", DealDetails.get(i).getAreas().get(5) );
				values.put("deallogopath", DealDetails.get(i).getLogoPath() );

				values.put("deallong", DealDetails.get(i).getAreas().get(6) );
				values.put("dealname", DealDetails.get(i).getDealName() );
				values.put("dealpartnerlevel", DealDetails.get(i).getPartnerLevelName() );
				values.put("dealphone", DealDetails.get(i).getAreas().get(4) );
				values.put("dealprovider", DealDetails.get(i).getDealProvider() );

				values.put("dealcity", DealDetails.get(i).getAreas().get(1));
				values.put("dealcountry", DealDetails.get(i).getAreas().get(2));
				values.put("time", calendar.getTimeInMillis() );

				// The deal's area rows are replaced before the deal's own row is written.
				// getDealsAreas() must be non-null, and the deal id must parse as an int.
				if(DealDetails.get(i).getDealsAreas().size()>0)
					saveDealsAreasInDeal(DealDetails.get(i).getDealsAreas(), Integer.parseInt(DealDetails.get(i).getDealId()));

				values.put("dealurl", DealDetails.get(i).getWebsiteURL() );

				// update if the deal exists other wise insert new one.
				String Filter = "dealid"+"=?";

				// Zero rows updated means the deal is new, so it is inserted and counted in added;
				// otherwise only updated grows.
				int outDeal=	database.update("DealsDetails", values, Filter, new String[]{ String.valueOf(DealDetails.get(i).getDealId()) });
				if(outDeal==0){
					database.insert("DealsDetails", null, values);
					added++;
				}else{
					updated++;
				}
			}
			Log.e("aw db deals", " total deals updated :"+updated);
			Log.e("aw db deals", " total deals added :"+added);
		}catch (Exception e){

			e.printStackTrace();
		}



		return added;

	}

	/**
	 * Rebuilds every stored deal by column index: 0 id, 1 area, 2 category, 3 expiry, 4
	 * description, 5 discount, 6 longitude, 7 latitude, 8 email, 9 distance, 10 logo, 11 name, 12
	 * partner level, 13 phone, 14 provider, 15 URL, 19 joined images and 20 favourite flag. Each
	 * deal also runs one query on areas for its nested area list.
	 */
	public ArrayList<DealsDetailsDAO> getDealDetailsfromDB(){

		ArrayList<DealsDetailsDAO> deals = new ArrayList<DealsDetailsDAO>();
		String Query = "select * from DealsDetails";
		Cursor cursorDeal = database.rawQuery(Query, null);
		while(cursorDeal!= null&&cursorDeal.moveToNext())
		{
			DealsDetailsDAO deal = new DealsDetailsDAO();
			deal.setDealId(cursorDeal.getString(0));
			deal.setAreaName(cursorDeal.getString(1));
			deal.setCategoryName(cursorDeal.getString(2));
			deal.setExpiryDate(cursorDeal.getString(3));
			deal.setDescription(cursorDeal.getString(4));
			deal.setDiscountPercent(cursorDeal.getString(5));
			deal.setLongitude(cursorDeal.getString(6));
			deal.setLatitude(cursorDeal.getString(7));
			deal.setEmail(cursorDeal.getString(8));
			deal.setLogoPath(cursorDeal.getString(10));
			deal.setDistance(cursorDeal.getString(9));
			deal.setDealName(cursorDeal.getString(11));
			deal.setPartnerLevelName(cursorDeal.getString(12));
			deal.setPhone(cursorDeal.getString(13));
			deal.setDealProvider(cursorDeal.getString(14));
			deal.setWebsiteURL(cursorDeal.getString(15));
			// Column 19 must be non-null, because getImages calls contains on it.
			String Images = cursorDeal.getString(19);
			ArrayList<String> images = new ArrayList<String>();
			images = getImages(Images);
			deal.setImages(images);
			ArrayList<DealAreaDAO> areas = new ArrayList<DealAreaDAO>();
			areas = getDealsAreasinDeal(Integer.parseInt(cursorDeal.getString(0)));
			Log.e("aw db", " deal: "+ cursorDeal.getString(11) +" areas size: "+areas.size());
			deal.setDealsAreas(areas);
			deal.setFavourite(cursorDeal.getString(20));
			deals.add(deal);
		}
		cursorDeal.close();

		return deals;
	}
	public DealsDetailsDAO getDealDetailsfromID(int deal_id){

		// Only the first matching row is used. When the id is absent, an unfilled DealsDetailsDAO
		// is returned instead of null, so callers must check its fields.
		Cursor cursorDeal = database.rawQuery("select * from DealsDetails where dealid="+deal_id, null);
		DealsDetailsDAO deal = new DealsDetailsDAO();
		if(cursorDeal!= null&&cursorDeal.moveToNext())
		{

			deal.setDealId(cursorDeal.getString(0));
			deal.setAreaName(cursorDeal.getString(1));
			deal.setCategoryName(cursorDeal.getString(2));
			deal.setExpiryDate(cursorDeal.getString(3));
			deal.setDescription(cursorDeal.getString(4));
			deal.setDiscountPercent(cursorDeal.getString(5));
			deal.setLongitude(cursorDeal.getString(6));
			deal.setLatitude(cursorDeal.getString(7));
			deal.setEmail(cursorDeal.getString(8));
			deal.setLogoPath(cursorDeal.getString(10));
			deal.setDistance(cursorDeal.getString(9));
			deal.setDealName(cursorDeal.getString(11));
			deal.setPartnerLevelName(cursorDeal.getString(12));
			deal.setPhone(cursorDeal.getString(13));
			deal.setDealProvider(cursorDeal.getString(14));
			deal.setWebsiteURL(cursorDeal.getString(15));
			String Images = cursorDeal.getString(19);
			ArrayList<String> images = new ArrayList<String>();
			images = getImages(Images);
			deal.setImages(images);
			ArrayList<DealAreaDAO> areas = new ArrayList<DealAreaDAO>();
			areas = getDealsAreasinDeal(Integer.parseInt(cursorDeal.getString(0)));
			Log.e("aw db", " deal: "+ cursorDeal.getString(11) +" areas size: "+areas.size());
			deal.setDealsAreas(areas);
			deal.setFavourite(cursorDeal.getString(20));

		}
		cursorDeal.close();

		return deal;
	}
	/**
	 * Single-club version of saveNewClubsToDB, with the same column set and "~" image join keyed
	 * by clubid. It does not save the deals-here list and does not report whether the row was
	 * inserted.
	 */
	public void saveClubDetailstoDB(ClubsDetailsDAO ClubDetails){

		ContentValues values=new ContentValues();

			values.put("clubarea", ClubDetails.getAreaName());
			values.put("clubvenuetype", ClubDetails.getVenueType());
			values.put("clubdescription", ClubDetails.getDescription() );
			values.put("clubdistance", ClubDetails.getDistance());
			values.put("clubemail", ClubDetails.getEmail() );
			values.put("isFav", ClubDetails.getFavourite() );
			values.put("clubid", ClubDetails.getClubId() );
			if(ClubDetails.getImages()!=null && ClubDetails.getImages().size()>0){
				String img = "";
				for(int img_c=0; img_c <ClubDetails.getImages().size(); img_c++)
					img += ClubDetails.getImages().get(img_c)+"~";
				if(img.length()>0 &&img.charAt(img.length()-1)=='~')
					img = img.substring(0,img.length()-1);
				values.put("images", img );
			}else{

				values.put("images", "" );
			}
			values.put("clublat", ClubDetails.getLatitude() );
			values.put("clublogopath", ClubDetails.getLogoPath() );
			values.put("clublong", ClubDetails.getLongitude() );
			values.put("clubname", ClubDetails.getClubName() );
			values.put("clubphone", ClubDetails.getPhone() );
			values.put("cluburl", ClubDetails.getWebsiteURL() );
			// update if the club exists other wise insert new one.
			String Filter = "clubid"+"=?";

			int out=	database.update("ClubDetails", values, Filter, new String[]{ String.valueOf(ClubDetails.getClubId()) });
			if(out==0){
				database.insert("ClubDetails", null, values);
			}
		
	}

	public ClubsDetailsDAO getClubDetailsfromDB(int clubid){

		// Like getDealDetailsfromID, it uses only the first matching row and returns an unfilled
		// ClubsDetailsDAO when the id is absent. The column mapping is the same as in
		// getNewClubsfromDB.
		Cursor cursorClub = database.rawQuery("select * from ClubDetails where clubid="+clubid, null);
		ClubsDetailsDAO cluben = new ClubsDetailsDAO();
		if(cursorClub != null && cursorClub.moveToNext())
		{

			cluben.setClubId(cursorClub.getString(0));
			cluben.setAreaName(cursorClub.getString(1));
			cluben.setDescription(cursorClub.getString(3));
			cluben.setPhone(cursorClub.getString(4));
			cluben.setEmail(cursorClub.getString(5));
			ArrayList<String> facilities = new ArrayList<String>();
			facilities.add(cursorClub.getString(6));			
			cluben.setFacilities(facilities);
			cluben.setLongitude(cursorClub.getString(8));
			cluben.setLatitude(cursorClub.getString(7));
			cluben.setLogoPath(cursorClub.getString(9));
			cluben.setDistance(cursorClub.getString(10));
			cluben.setClubName(cursorClub.getString(11));
			cluben.setWebsiteURL(cursorClub.getString(12));
			cluben.setVenueType(cursorClub.getString(13));
			String Images = cursorClub.getString(14);
			ArrayList<String> images = new ArrayList<String>();
			images = getImages(Images);
			cluben.setImages(images);
			if(cluben.getImages()!=null && cluben.getImages().size()>0 && 
					cluben.getImages().get(0)!=null && cluben.getImages().get(0).length()>0)
				Log.e("club getting", "cover image[0] are: "+cluben.getImages().get(0));
			cluben.setFavourite(cursorClub.getString(17));
			ArrayList<DealsDAO> dealsHere = new ArrayList<DealsDAO>();
			dealsHere = getDealsHereInClub(Integer.parseInt(cursorClub.getString(0)));
			cluben.setDealsHere(dealsHere);
		}
		cursorClub.close();

		return cluben;
	}


	/**
	 * Upserts news items keyed by newsid and returns how many were inserted; updated items are not
	 * counted.
	 */
	public int saveNewsDetailstoDB(ArrayList<NewsDAO> NewsDetails){
		int added=0;
		for(int i=0;NewsDetails.size()>i;i++){
			ContentValues values=new ContentValues();

			values.put("clubid", NewsDetails.get(i).getClub_id() );
			values.put("dealid", NewsDetails.get(i).getDeal_id() );
			values.put("newsdescription", NewsDetails.get(i).getNewsDescription() );
			values.put("newsid", NewsDetails.get(i).getNewsId() );
			values.put("location", NewsDetails.get(i).getLocation() );
			values.put("publishdate", NewsDetails.get(i).getPublishDate());
			values.put("newssummary", NewsDetails.get(i).getNewsSummary());
			values.put("newstitle", NewsDetails.get(i).getNewsTitle());
			values.put("coverimage", NewsDetails.get(i).getImageCover());
			// update if the news exists other wise insert new one.
			String Filter = "newsid"+"=?";

			int out=	database.update("NewsDetails", values, Filter, new String[]{ String.valueOf(NewsDetails.get(i).getNewsId()) });
			if(out==0){
				database.insert("NewsDetails", null, values);
				added++;
			}

		}
		return added;
	}

	/**
	 * Maps NewsDetails by index: 0 id, 1 deal id, 2 location, 3 description, 4 club id, 5 summary,
	 * 6 title, 7 publish date, 8 cover image.
	 */
	public ArrayList<NewsDAO> getNewsDetailsfromDB(){

		ArrayList<NewsDAO> newsList = new ArrayList<NewsDAO>();
		String Query = "select * from NewsDetails";
		Cursor cursorNews = database.rawQuery(Query, null);
		while(cursorNews != null && cursorNews.moveToNext())
		{
			NewsDAO news = new NewsDAO();

			news.setNewsId(cursorNews.getString(0));
			news.setDeal_id(cursorNews.getString(1));
			news.setLocation(cursorNews.getString(2));
			news.setNewsDescription(cursorNews.getString(3));
			news.setClub_id(cursorNews.getString(4));
			news.setNewsSummary(cursorNews.getString(5));
			news.setNewsTitle(cursorNews.getString(6));
			news.setPublishDate(cursorNews.getString(7));
			news.setImageCover(cursorNews.getString(8));
			System.out.println("club data news"+cursorNews.getString(6));

			newsList.add(news);
		}
		cursorNews.close();

		return newsList;
	}

	/**
	 * Returns favourite clubs first and then favourite deals in one list, with isClub marking
	 * which kind each entry is. Entries use the same column indices and nested dealsHere and areas
	 * lookups as getNewClubsfromDB and getDealDetailsfromDB. x is used only in the log lines, and
	 * it runs across both loops, so deal numbers continue after the clubs.
	 */
	public ArrayList<FavouriteDAO> getFavfromDB(){
		int x=0;

		ArrayList<FavouriteDAO> favourites = new ArrayList<FavouriteDAO>();

		Cursor cursorClub = database.rawQuery("select * from ClubDetails  where isFav=1", null);


		while(cursorClub != null && cursorClub.moveToNext())
		{
			FavouriteDAO cluben = new FavouriteDAO();

			cluben.setIsClub(true);
			cluben.setClubId(cursorClub.getString(0));
			cluben.setAreaName(cursorClub.getString(1));
			cluben.setDescription(cursorClub.getString(3));
			cluben.setPhone(cursorClub.getString(4));
			cluben.setEmail(cursorClub.getString(5));
			
			ArrayList<String> facilities = new ArrayList<String>();
			facilities.add(cursorClub.getString(6));			
			cluben.setFacilities(facilities);	
			cluben.setLongitude(cursorClub.getString(8));
			cluben.setLatitude(cursorClub.getString(7));
			cluben.setLogoPath(cursorClub.getString(9));
			cluben.setDistance(cursorClub.getString(10));
			cluben.setClubName(cursorClub.getString(11));
			cluben.setWebsiteURL(cursorClub.getString(12));
			cluben.setVenueType(cursorClub.getString(13));
			String Images = cursorClub.getString(14);
			ArrayList<String> images = new ArrayList<String>();
			images = getImages(Images);
			cluben.setImages(images);
			if(cluben.getImages()!=null && cluben.getImages().size()>0 && 
					cluben.getImages().get(0)!=null && cluben.getImages().get(0).length()>0)
				Log.e("club getting", "cover image[0] are: "+cluben.getImages().get(0));
			cluben.setFavourite(cursorClub.getString(17));
			ArrayList<DealsDAO> dealsHere = new ArrayList<DealsDAO>();
			dealsHere = getDealsHereInClub(Integer.parseInt(cursorClub.getString(0)));
			cluben.setDealsHere(dealsHere);

			Log.e("fav from db", x+" fetched club : "+ cluben.getClubName());
			x++;


			favourites.add(cluben);

		}
		cursorClub.close();
		// The deal cursor is opened only after the club cursor is closed, so at most one cursor is
		// open at a time.
		Cursor cursorDeal = database.rawQuery("select * from DealsDetails  where isFav=1", null);
		while(cursorDeal!= null&&cursorDeal.moveToNext())
		{
			FavouriteDAO deal = new FavouriteDAO();
			deal.setIsClub(false);
			deal.setDealId(cursorDeal.getString(0));
			deal.setAreaName(cursorDeal.getString(1));
			deal.setCategoryName(cursorDeal.getString(2));
			deal.setExpiryDate(cursorDeal.getString(3));
			deal.setDescription(cursorDeal.getString(4));
			deal.setDiscountPercent(cursorDeal.getString(5));
			deal.setLongitude(cursorDeal.getString(6));
			deal.setLatitude(cursorDeal.getString(7));
			deal.setEmail(cursorDeal.getString(8));
			deal.setLogoPath(cursorDeal.getString(10));
			deal.setDistance(cursorDeal.getString(9));
			deal.setDealName(cursorDeal.getString(11));
			deal.setPartnerLevelName(cursorDeal.getString(12));
			deal.setPhone(cursorDeal.getString(13));
			deal.setDealProvider(cursorDeal.getString(14));
			deal.setWebsiteURL(cursorDeal.getString(15));
			String Images = cursorDeal.getString(19);
			ArrayList<String> images = new ArrayList<String>();
			images = getImages(Images);
			deal.setImages(images);
			ArrayList<DealAreaDAO> areas = new ArrayList<DealAreaDAO>();
			areas = getDealsAreasinDeal(Integer.parseInt(cursorDeal.getString(0)));
			deal.setDealsAreas(areas);
			deal.setFavourite(cursorDeal.getString(20));
			Log.e("fav from db", x+" fetched deal : "+ deal.getDealName());
			x++;
			favourites.add(deal);
		}
		cursorDeal.close();

		return favourites;
	}



	/**
	 * Upserts out-station assets keyed by assetid; all five columns are rewritten on update.
	 */
	public void saveOAssetstoDB(ArrayList<OAssetsDAO> OAssets){

		for(int i=0;OAssets.size()>i;i++){
			ContentValues values=new ContentValues();

			values.put("assetid", OAssets.get(i).getAssetId() );
			values.put("assetname", OAssets.get(i).getAssetName() );
			values.put("assetdescription", OAssets.get(i).getAssetDescription() );
			values.put("destinationid", OAssets.get(i).getDestinationId() );
			values.put("destinationname", OAssets.get(i).getDestinationName() );

			// update if the asset exists other wise insert new one.
			String Filter = "assetid"+"=?";
			System.out.println("assets deal data"+OAssets.get(i).getAssetName());
			int out=database.update("OutStationDestinations", values, Filter, new String[]{ String.valueOf(OAssets.get(i).getAssetId()) });
			if(out==0){
				database.insert("OutStationDestinations", null, values);
			}
		}

	}

	/**
	 * Maps columns by index: 0 asset id, 1 description, 2 destination id, 3 name, 4 destination
	 * name.
	 */
	public ArrayList<OAssetsDAO> getOAssetsfromDB(){

		ArrayList<OAssetsDAO> assets = new ArrayList<OAssetsDAO>();
		String Query = "select * from OutStationDestinations";
		Cursor cursorOut = database.rawQuery(Query, null);
		while(cursorOut != null && cursorOut.moveToNext())
		{
			OAssetsDAO asset = new OAssetsDAO();

			asset.setAssetId(cursorOut.getString(0));
			asset.setAssetDescription(cursorOut.getString(1));
			asset.setDestinationId(cursorOut.getString(2));
			asset.setAssetName(cursorOut.getString(3));
			asset.setDestinationName(cursorOut.getString(4));

			System.out.println("assets deal data ret"+cursorOut.getString(3));
			assets.add(asset);
		}
		cursorOut.close();

		return assets;
	}

	/**
	 * Marks each item as a favourite by upserting it with isFav set to 1. An entry with a
	 * non-empty club id goes to ClubDetails; otherwise an entry with a non-empty deal id goes to
	 * DealsDetails; an entry with neither is skipped. getClubId() must be non-null, and so must
	 * getDealId() when the club id is empty. A favourite that is not yet stored is inserted with
	 * only these summary columns.
	 */
	public void saveFavtoDB(ArrayList<FavouriteDAO> fav){
		for(int i=0;fav.size()>i;i++){


			if(fav.get(i).getClubId().length()>0){
				ContentValues values=new ContentValues();
				values.put("clubid", fav.get(i).getClubId());
				values.put("clubname", fav.get(i).getClubName());
				values.put("clubdescription", fav.get(i).getDescription());
				values.put("catname", fav.get(i).getCategoryName() );
				// The venue type is stored in the clubtype column, which getClubsfromDB reads back
				// as the club type.
				values.put("clubtype", fav.get(i).getVenueType());
				values.put("clubphone", fav.get(i).getPhone());
				values.put("clublogopath", fav.get(i).getLogoPath());
				values.put("clubdistance", fav.get(i).getDistance());
				values.put("isFav", 1);


				String Filter = "clubid"+"=?";

				int out=	database.update("ClubDetails", values, Filter, new String[]{ String.valueOf(fav.get(i).getClubId()) });

				if(out==0){
					database.insert("ClubDetails", null, values);
				}
			}else if(fav.get(i).getDealId().length()>0){

				ContentValues values=new ContentValues();
				values.put("dealid", fav.get(i).getDealId());
				values.put("dealname", fav.get(i).getDealName());

				values.put("dealpartnerlevel", fav.get(i).getPartnerLevelName());
				values.put("dealdiscount", fav.get(i).getDiscountPercent());
				values.put("dealarea", fav.get(i).getAreaName());

				values.put("dealcatname", fav.get(i).getCategoryName() );
				values.put("dealcatname", fav.get(i).getCategoryName() );
				values.put("deallogopath", fav.get(i).getLogoPath());
				values.put("dealdistance", fav.get(i).getDistance());
				values.put("isFav", 1);

				String Filter = "dealid"+"=?";

				int outDeal=	database.update("DealsDetails", values, Filter, new String[]{ String.valueOf(fav.get(i).getDealId()) });
				if(outDeal==0){

					database.insert("DealsDetails", null, values);

				}
			}


		}

	}

	/**
	 * Reads the first seven entries of areasArray by position (area, city, country, email, phone,
	 * latitude, longitude), the same order getAreasfromDB produces, so the list must hold at least
	 * seven entries. The row is upserted with a filter on dealid alone.
	 */
	public void saveDealAreatoDB(ArrayList<String> areasArray, int DealId){
		for(int i=0; i<areasArray.size();i++){
			int k=0;
			ContentValues values=new ContentValues();

			values.put("dealid", DealId);
			values.put("emiratesareaname", areasArray.get(k));k++;
			values.put("cityname", areasArray.get(k));k++;
			values.put("countryname", areasArray.get(k));k++;
			values.put("dealemail", areasArray.get(k));k++;
			values.put("dealphone", areasArray.get( k));k++;
			values.put("deallat", areasArray.get( k));k++;
			values.put("deallong", areasArray.get(k));

			// update if the deal exists other wise insert new one.
			String Filter = "dealid"+"="+DealId;

			int outDeal=	database.update("areas", values, Filter, null);
			if(outDeal==0){

				database.insert("areas", null, values);

			}


		}



	}

	/**
	 * Flattens every areas row for the deal into seven strings in the order area, city, country,
	 * email, phone, latitude, longitude, so the data of row n starts at index 7*n. A deal with no
	 * rows gives an empty list.
	 */
	public ArrayList<String> getAreasfromDB(int dealid){

		ArrayList<String> innerAreas = new ArrayList<String>();
		String Query = "select * from areas where dealid = "+dealid;
		Cursor cursorOut = database.rawQuery(Query, null);
		while(cursorOut != null && cursorOut.moveToNext())
		{
			innerAreas.add(cursorOut.getString(1));//areaname
			innerAreas.add(cursorOut.getString(3));//city
			innerAreas.add(cursorOut.getString(2));//country
			innerAreas.add(cursorOut.getString(6));//email
			innerAreas.add(cursorOut.getString(7));//phone
			innerAreas.add(cursorOut.getString(5));//lat
			innerAreas.add(cursorOut.getString(4));//long

			System.out.println("assets deal data ret"+cursorOut.getString(3));
		}
		cursorOut.close();

		return innerAreas;
	}

	/**
	 * Upserts one dealsHere row per deal, keyed on the pair of clubid and dealid, so the same deal
	 * can be linked to several clubs without the links overwriting each other.
	 */
	public void saveDealsHereInClub(ArrayList<DealsDAO> dealsHere, int clubId){
		for(int i=0;dealsHere.size()>i;i++){
			ContentValues values=new ContentValues();

			values.put("clubid", clubId );
			values.put("dealid", dealsHere.get(i).getDealId());
			values.put("dealname", dealsHere.get(i).getDealName());
			values.put("dealdiscount", dealsHere.get(i).getDiscountPercent());

			// update if the club already has the deal other wise insert new one.
			String Filter = "clubid=? and dealid=?";

			int outDeal=	database.update("dealsHere", values, Filter, new String[]{ String.valueOf(clubId), String.valueOf(dealsHere.get(i).getDealId()) });
			if(outDeal==0){

				database.insert("dealsHere", null, values);

			}


		}

	}

	/**
	 * Returns light DealsDAO objects that carry only the id (column 1), name (column 2) and
	 * discount (column 3); an unknown club id gives an empty list.
	 */
	public ArrayList<DealsDAO> getDealsHereInClub(int clubId){

		ArrayList<DealsDAO> dealsHere = new ArrayList<DealsDAO>();
		String Query = "select * from dealsHere where clubid = "+clubId;
		Cursor cursorOut = database.rawQuery(Query, null);
		while(cursorOut!= null && cursorOut.moveToNext())
		{
			DealsDAO currDeal = new DealsDAO();
			currDeal.setDealId(cursorOut.getString(1));
			currDeal.setDealName(cursorOut.getString(2));
			currDeal.setDiscountPercent(cursorOut.getString(3));
			dealsHere.add(currDeal);
		}
		cursorOut.close();

		return dealsHere;
	}

	public void saveDealsAreasInDeal(ArrayList<DealAreaDAO> dealsAreas, int dealId){
		// Deleting first makes the stored areas exactly match the given list, so areas dropped
		// from a deal disappear. An empty list leaves the deal with no area rows.
		database.delete("areas", "dealid=?", new String[]{ String.valueOf(dealId) });
		for(int i=0;dealsAreas.size()>i;i++){

			ContentValues values=new ContentValues();
			values.put("dealid", dealId);
			values.put("emiratesareaname", dealsAreas.get(i).getName());
			values.put("cityname", dealsAreas.get(i).getCity());
			values.put("countryname", dealsAreas.get(i).getCountry());
			values.put("dealemail", dealsAreas.get(i).getEmail());
			values.put("dealphone", dealsAreas.get(i).getPhone());
			values.put("deallat", dealsAreas.get(i).getLat());
			values.put("deallong", dealsAreas.get(i).getLng());


			database.insert("areas", null, values);
		}

	}

	/**
	 * Reads the rows that saveDealsAreasInDeal writes: column 1 name, 2 country, 3 city, 4
	 * longitude, 5 latitude, 6 email, 7 phone, the same mapping getAreasfromDB uses.
	 */
	public ArrayList<DealAreaDAO> getDealsAreasinDeal(int dealId){

		ArrayList<DealAreaDAO> dealsAreas = new ArrayList<DealAreaDAO>();
		String Query = "select * from areas where dealid = "+dealId;
		Cursor cursorOut = database.rawQuery(Query, null);
		while(cursorOut != null && cursorOut.moveToNext())
		{
			DealAreaDAO currArea = new DealAreaDAO();
			currArea.setName(cursorOut.getString(1));
			currArea.setCity(cursorOut.getString(3));
			currArea.setCountry(cursorOut.getString(2));
			currArea.setEmail(cursorOut.getString(6));
			currArea.setPhone(cursorOut.getString(7));
			currArea.setLat(cursorOut.getString(5));
			currArea.setLng(cursorOut.getString(4));
			dealsAreas.add(currArea);
		}
		cursorOut.close();

		return dealsAreas;
	}

	/**
	 * Sets the favourite flag on one deal and returns the number of rows changed. A result of 0
	 * means the deal is not stored, and nothing is inserted in that case.
	 */
	public int updateDealsDetailForFav(int dealsId , String isFav){

		ContentValues values=new ContentValues();

		values.put("isFav", isFav);
		String Filter = "dealid"+"="+dealsId;
		return database.update("DealsDetails", values, Filter, null);
	}

	/**
	 * Club counterpart of updateDealsDetailForFav; it returns 0 and inserts nothing when the club
	 * is not stored.
	 */
	public int updateClubsDetailForFav(int clubsId , String isFav){

		ContentValues values=new ContentValues();

		values.put("isFav", isFav);
		String Filter = "clubid"+"="+clubsId;
		return database.update("ClubDetails", values, Filter, null);
	}

	/**
	 * Clears the flag on every favourite club and returns how many rows were cleared; only rows
	 * whose isFav compares equal to 1 are touched.
	 */
	public int updateAllClubsToUnfav(){

		ContentValues values=new ContentValues();

		values.put("isFav", "0");
		String Filter = "isFav"+"="+1;
		return database.update("ClubDetails", values, Filter, null);
	}

	/**
	 * Deal counterpart of updateAllClubsToUnfav, with the same isFav=1 filter and row-count
	 * result.
	 */
	public int updateAllDealsToUnfav(){

		ContentValues values=new ContentValues();

		values.put("isFav", "0");
		String Filter = "isFav"+"="+1;
		return database.update("DealsDetails", values, Filter, null);
	}

	// Splits a "~"-joined image list back into its entries
	private ArrayList<String> getImages(String images){
		// Reverses the "~" join the savers use. "a.jpg~b.jpg" gives ["a.jpg","b.jpg"], "a.jpg"
		// gives ["a.jpg"], and "" gives an empty list. String.split drops trailing empty strings,
		// so "a.jpg~" gives ["a.jpg"], while "a~~b" keeps an empty middle entry. A null argument
		// throws NullPointerException.
		ArrayList<String> result = new ArrayList<String>();
		if(images.contains("~")){
			final String[] img = images.split("~");
			for(String st:img)
				result.add(st);
		}else {
			if(images.length()>0)
				result.add(images);
		}
		return result;
	}
	public int deleteAllNews(){
		// A WHERE clause of "1" is true for every row, so all news is removed and the number of
		// deleted rows is returned.
		return database.delete("NewsDetails", "1", null);
	}
}
