/*
 * Declares the local SQLite table and column names and the CREATE TABLE statements built from them
 * by string concatenation. Each statement takes its names from these constants, so a constant's
 * text is exactly the identifier that ends up in the schema. Some constants share the same text,
 * so two Java names can refer to one column name. SQLite compares identifiers without regard to
 * case, which also makes dealId and dealid the same name.
 */
package com.fenvora.pilotclub.database;

public class EPCDataBaseConstants {

	public static final String TABLE_DEALS_AREA_INDEALS = "dealsAreas";
	public static final String TABLE_DEALS_HERE_INCLUBS = "dealsHere";
	public static final String TABLE_DEALS_DETAILS_SUB_CAT = "DealsDetailsSubCat";
	public static final String TABLE_EMIRATES = "Emirates";
	public static final String TABLE_DTYPES = "DTypes";
	public static final String TABLE_CTYPES = "CTypes";
	public static final String TABLE_OUT_STATION_DEST = "OutStationDestinations";
	public static final String TABLE_DEAL_DETAILS = "DealsDetails";
	public static final String TABLE_CLUB_DETAILS = "ClubDetails";
	/**
	 * Holds "areas", the table built by CREATE_TABLE_AREA; EmiratesAreas is a separate table.
	 */
	public static final String TABLE_AREA = "areas";
	public static final String TABLE_MEMBER_DETAILS = "MemberDetails";
	public static final String TABLE_NEWS_DETAILS="NewsDetails";
	public static final String TABLE_EPC_COUNTRIES="EPCCountries";
	public static final String TABLE_EMIRATES_AREAS="EmiratesAreas";
	
	
	/**
	 * Which table a column belongs to is set only by the CREATE statement that uses it below.
	 */
	public static final String COLUMN_CLUB_TYPE_ID = "clubTypeID";
	public static final String COLUMN_CLUB_TYPE_NAME = "clubTypeName";
	public static final String COLUMN_ASSET_DESC = "assetdescription";
	public static final String COLUMN_ASSET_ID = "assetid";
	public static final String COLUMN_ASSET_NAME = "assetname";
	public static final String COLUMN_DEST_NAME = "destinationname";
	public static final String COLUMN_DEST_ID = "destinationid";
	public static final String COLUMN_DEAL_SUMMARY = "dealsummary";
	/**
	 * The "time" column appears as text in both DealsDetails and ClubDetails.
	 */
	public static final String COLUMN_TIME_INSERTED = "time";
	
	
	
	public static final String COLUMN_EMIRATES_ID = "emiratesid";
	public static final String COLUMN_EMIRATES_NAME = "emiratesname"; 
	
	public static final String COLUMN_EMIRATES_AREA_ID = "emiratesareaid";
	public static final String COLUMN_EMIRATES_AREA_NAME = "emiratesareaname"; 
	
	
	/**
	 * Primary key of EPCCountries and also an ordinary column of the areas table.
	 */
	public static final String  COLUMN_EMIRATES_COUNTRY_NAME= "countryname";
	public static final String  COLUMN_EMIRATES_CITYNAME= "cityname";
	
	public static final String  COLUMN_DEAL_COUNTRY= "dealcountry";
	public static final String  COLUMN_DEAL_CITY= "dealcity";
	
	/**
	 * COLUMN_NEWS_DEAL_ID also holds "dealid", and COLUMN_DEAL_TYPE_SUB_CAT_ID holds the same name
	 * in another case, so all three name the same identifier in their tables.
	 */
	public static final String COLUMN_DEAL_ID = "dealid";

	public static final String COLUMN_DEAL_TYPE_CAT_NAME = "categoryName";
	public static final String COLUMN_DEAL_TYPE_CAT_ID = "categoryID";
	public static final String COLUMN_DEAL_TYPE_SUB_CAT_NAME = "dealsubcatname";
	public static final String COLUMN_DEAL_TYPE_SUB_CAT_ID = "dealId";
	
	/**
	 * COLUMN_USER_AREA_ID holds the same text "areaid".
	 */
	public static final String COLUMN_AREA_ID = "areaid";
	public static final String COLUMN_DEAL_AREA = "dealarea";
	/**
	 * Created with a default of 0 in ClubDetails; the deal table's distance column is created the
	 * same way.
	 */
	public static final String COLUMN_CLUB_DIS= "clubdistance";
	public static final String COLUMN_DEAL_DISTANCE= "dealdistance";
	
	
	public static final String COLUMN_DEAL_CAT_NAME = "dealcatname";
	public static final String COLUMN_DEAL_EXP_DATE = "dealdateexp";
	public static final String COLUMN_DEAL_DESC = "dealdescription";
	public static final String COLUMN_DEAL_DISCOUNT = "dealdiscount";
	public static final String COLUMN_DEAL_LONG = "deallong";
	public static final String COLUMN_DEAL_LAT = "deallat";
	public static final String COLUMN_DEAL_EMAIL = "dealemail";
	public static final String COLUMN_DEAL_LOGO = "deallogopath";
	public static final String COLUMN_DEAL_NAME = "dealname";
	public static final String COLUMN_DEAL_PARTNER_LEVEL = "dealpartnerlevel";
	/**
	 * Same text as COLUMN_CLUB_IMAGES, so deals and clubs both store images in a column named
	 * "images".
	 */
	public static final String COLUMN_DEAL_IMAGE= "images";
	public static final String COLUMN_DEAL_PHONE = "dealphone";
	public static final String COLUMN_DEAL_PROVIDER = "dealprovider";
	public static final String COLUMN_DEAL_URL = "dealurl";
	
	public static final String COLUMN_DEAL_FAV = "dealfav";
	
	//Members
	public static final String COLUMN_USER_ID = "userId";
	public static final String COLUMN_USER_ADDRESS = "address";
	public static final String COLUMN_USER_AREA_ID = "areaid";
	public static final String COLUMN_USER_DOB = "DOB";
	public static final String COLUMN_USER_DEAL_PROMOTIONS = "dealspromotions";
	public static final String COLUMN_USER_EMAIL= "Email";
	public static final String COLUMN_USER_F_NAME= "FirstName";
	public static final String COLUMN_USER_L_NAME= "LastName";
	public static final String COLUMN_USER_HOME_PHONE = "phonehome";
	public static final String COLUMN_USER_MOBILE= "Mobile";
	public static final String COLUMN_USER_PASSWORD= "Password";
	public static final String COLUMN_USER_PHOTO= "memberphoto";
	public static final String COLUMN_USER_FOOTBALL= "football";

	//table ClubDetails
	public static final String COLUMN_CLUB_VENUE_TYPE = "clubvenuetype";
	/**
	 * COLUMN_NEWS_CLUB_ID holds the same text, so NewsDetails and ClubDetails share the column
	 * name clubid.
	 */
	public static final String COLUMN_CLUB_ID = "clubid";	
	public static final String COLUMN_CLUB_AREA = "clubarea";
	public static final String COLUMN_CLUB_DEAL_HERE= "clubdealhere";
	public static final String COLUMN_CLUB_FACILITY= "clubfacility";
	public static final String COLUMN_CLUB_URL= "cluburl";
	public static final String COLUMN_CLUB_LAT= "clublat";
	public static final String COLUMN_CLUB_LONG= "clublong";
	public static final String COLUMN_CLUB_LOGO_PATH= "clublogopath";
	public static final String COLUMN_CLUB_CAT_NAME= "catname";
	public static final String COLUMN_CLUB_NAME= "clubname";
	public static final String COLUMN_CLUB_PHONE= "clubphone";
	public static final String COLUMN_CLUB_DESC= "clubdescription";
	public static final String COLUMN_CLUB_IMAGES= "images";
	/**
	 * Used only by the ClubDetails statement below, as that table's email column.
	 */
	public static final String COLUMN_EMAIL = "clubemail";
	public static final String COLUMN_CLUB_TYPE= "clubtype";
	
	//table News Details
	public static final String COLUMN_NEWS_DESC  = "newsdescription";
	public static final String COLUMN_NEWS_TITLE= "newstitle";
	public static final String COLUMN_NEWS_ID= "newsid";
	public static final String COLUMN_NEWS_COVER_IMAGE= "coverimage";
	public static final String COLUMN_NEWS_SUMMARY= "newssummary";
	public static final String COLUMN_NEWS_DEAL_ID= "dealid";
	public static final String COLUMN_NEWS_CLUB_ID= "clubid";
	public static final String COLUMN_NEWS_LOCATION= "location";
	public static final String COLUMN_NEWS_PUBLISH_DATE= "publishdate";
	
	//FAV
	public static final String COLUMN_CLUB_IS_FAV = "isFav";
	/**
	 * Both flags hold "isFav", so one name serves as the favourite column in the deal and club
	 * tables.
	 */
	public static final String COLUMN_DEAL_IS_FAV = "isFav";
	
			//CATEGORIES
	public static final String CREATE_TABLE_DTYPES = "create table "+TABLE_DTYPES+"("+COLUMN_DEAL_TYPE_CAT_ID+" integer primary key  ,"+
			COLUMN_DEAL_TYPE_CAT_NAME +" text);";
			
			/**
			 * countryname is the whole key, so inserting a country already present fails unless
			 * the insert names a conflict rule.
			 */
			public static final String CREATE_TABLE_EPC_COUNTRIES = "create table "+TABLE_EPC_COUNTRIES+"("+COLUMN_EMIRATES_COUNTRY_NAME+" text primary key );";
			
			/**
			 * In SQLite an integer primary key is the rowid alias, so emiratesareaid must be
			 * unique, and inserting null assigns the next id.
			 */
			public static final String CREATE_TABLE_EMIRATES_AREA= "create table "+TABLE_EMIRATES_AREAS+"("+COLUMN_EMIRATES_AREA_ID+" integer primary key ,"+
					COLUMN_EMIRATES_AREA_NAME +" text);";
					
			/**
			 * Club types follow the same pattern as DTypes: the integer id is the rowid key and
			 * the name is free text.
			 */
			public static final String CREATE_TABLE_CTYPES = "create table "+TABLE_CTYPES+"("+COLUMN_CLUB_TYPE_ID+" integer primary key  ,"+
					COLUMN_CLUB_TYPE_NAME +" text);";
					 
					 
			/**
			 * The key column's text is "dealId", so the sub-category id is stored under that name
			 * in DealsDetailsSubCat.
			 */
			public static final String CREATE_TABLE_DEALS_DETAILS_SUB_CAT = "create table "+TABLE_DEALS_DETAILS_SUB_CAT+"("
					+COLUMN_DEAL_TYPE_SUB_CAT_ID+" integer primary key ,"+
					COLUMN_DEAL_TYPE_SUB_CAT_NAME +" text);";
					
					
					/**
					 * No key or unique constraint, so inserting the same club and deal pair twice
					 * gives two rows. Each row copies the deal's name and discount next to the
					 * ids.
					 */
					public static final String CREATE_TABLE_DEALS_HERE = "create table "+TABLE_DEALS_HERE_INCLUBS+" ("
							+COLUMN_CLUB_ID+" integer ,"+
							COLUMN_DEAL_ID +" integer ,"+
							COLUMN_DEAL_NAME+" text ,"+
							COLUMN_DEAL_DISCOUNT +" text "+" );";
					
					/**
					 * userId is the rowid key and cannot be null, so there is one row per member
					 * id. Every other column is optional text, except areaid, which is an integer.
					 */
					public static final String CREATE_TABLE_MEMBER_DETAILS = "create table "+TABLE_MEMBER_DETAILS
							+"("
							+COLUMN_USER_ID+" integer primary key not null  , "
							+COLUMN_USER_F_NAME+" text,"
							+COLUMN_USER_EMAIL+" text,"
							+COLUMN_USER_PASSWORD+" text,"
							+COLUMN_USER_MOBILE + " text," 
							+COLUMN_USER_L_NAME + " text," 
							+COLUMN_USER_HOME_PHONE + " text," 
							+COLUMN_USER_ADDRESS + " text," 
							+COLUMN_USER_AREA_ID +" integer,"
							+COLUMN_USER_DEAL_PROMOTIONS + " text,"
							+COLUMN_USER_DOB + " text,"
							+COLUMN_USER_PHOTO + " text,"
							+COLUMN_USER_FOOTBALL + " text"
							+ ");";							
					
					
	/**
	 * dealid is not null but has no key or unique constraint, so several rows may share one id.
	 * SQLite has no boolean type; a column declared boolean gets numeric affinity. With not null
	 * default 0, a deal inserted without the flag is stored as 0, and an explicit null is
	 * rejected. dealdistance falls back to 0 when not given.
	 */
	public static final String CREATE_TABLE_DEAL_DETAILS = "create table "+TABLE_DEAL_DETAILS
	+"("
	+COLUMN_DEAL_ID+" integer not null ,"
	+COLUMN_DEAL_AREA+" text,"
	+COLUMN_DEAL_CAT_NAME+" text ,"
	+COLUMN_DEAL_EXP_DATE +" text,"
	+COLUMN_DEAL_DESC + " text," 
	+COLUMN_DEAL_DISCOUNT + " text," 
	+COLUMN_DEAL_LONG + " text," 
	+COLUMN_DEAL_LAT + " text," 
	+COLUMN_DEAL_EMAIL +" text,"
	+COLUMN_DEAL_DISTANCE + " text default(0)," 
	+COLUMN_DEAL_LOGO + " text," 
	+COLUMN_DEAL_NAME + " text, " 
	+COLUMN_DEAL_PARTNER_LEVEL +" text,"
	+COLUMN_DEAL_PHONE + " text," 
	+COLUMN_DEAL_PROVIDER + " text," 
	+COLUMN_DEAL_URL  + " text," 
	+COLUMN_DEAL_CITY  + " text,"
	+COLUMN_DEAL_COUNTRY  + " text,"
	+COLUMN_DEAL_SUMMARY  + " text,"
	+   COLUMN_DEAL_IMAGE         + " text,"
	+   COLUMN_DEAL_IS_FAV         + " boolean not null default 0,"
	+   COLUMN_TIME_INSERTED         + " text"
	+ ");";	
	
	
	

	/**
	 * Same layout rules as DealsDetails: clubid is not null but not unique, clubdistance defaults
	 * to 0, and isFav is a non-null numeric flag that defaults to 0.
	 */
	public static final String CREATE_TABLE_CLUB_DETAILS = "create table "+TABLE_CLUB_DETAILS
	+"("
	+ COLUMN_CLUB_ID          +" integer not null ,"
	+   COLUMN_CLUB_AREA          + " text,"
	+   COLUMN_CLUB_DEAL_HERE     + " text ,"
	+   COLUMN_CLUB_DESC          + " text,"
	+   COLUMN_CLUB_PHONE         + " text,"
	+   COLUMN_EMAIL         + " text,"
	+   COLUMN_CLUB_FACILITY      + " text,"
	+   COLUMN_CLUB_LAT           + " text,"
	+   COLUMN_CLUB_LONG          + " text,"
	+   COLUMN_CLUB_LOGO_PATH     + " text,"
	+   COLUMN_CLUB_DIS         + " text default(0),"
	+   COLUMN_CLUB_NAME          + " text,"
	+   COLUMN_CLUB_URL           + " text, "
	+   COLUMN_CLUB_VENUE_TYPE    + " text,"
	+   COLUMN_CLUB_IMAGES        + " text,"
	+   COLUMN_CLUB_CAT_NAME      + " text,"
	+   COLUMN_CLUB_TYPE          + " text,"
	+   COLUMN_CLUB_IS_FAV         + " boolean not null default 0,"
	+    COLUMN_TIME_INSERTED         + " text"
	
	+ ");";	
	
	
	/**
	 * newsid is required but not unique. dealid, location and clubid are declared integer, so
	 * numeric text stored there is converted to integers by SQLite.
	 */
	public static final String CREATE_TABLE_NEWS_DETAILS = "create table "+TABLE_NEWS_DETAILS
	+"("
	+ COLUMN_NEWS_ID          +"  integer not null  , "
	+   COLUMN_NEWS_DEAL_ID          + " integer ,"
	+   COLUMN_NEWS_LOCATION     + " integer,"
	+   COLUMN_NEWS_DESC          + " text,"
	+   COLUMN_NEWS_CLUB_ID         + " integer,"
	+   COLUMN_NEWS_SUMMARY          + " text,"
	+   COLUMN_NEWS_TITLE           + " text,"
	+   COLUMN_NEWS_PUBLISH_DATE          + " text, "
	+   COLUMN_NEWS_COVER_IMAGE    + " text"
	+ ");";	

	/**
	 * emiratesid is the rowid key; the name is free text.
	 */
	public static final String CREATE_TABLE_EMIRATES= "create table "+ TABLE_EMIRATES+"("+COLUMN_EMIRATES_ID+" integer primary key  ,"+
	COLUMN_EMIRATES_NAME +" text);";
	
	/**
	 * Rows are tied to a deal by dealid with no key, so a deal can have several area rows. The
	 * deal constants supply the coordinate, email and phone column names, and the emirates
	 * constants supply the area, country and city names.
	 */
	public static final String CREATE_TABLE_AREA= "create table "+ TABLE_AREA+" ("
	+COLUMN_DEAL_ID+" integer ,"
	+COLUMN_EMIRATES_AREA_NAME+" text ,"
	+COLUMN_EMIRATES_COUNTRY_NAME+" text ,"
	+COLUMN_EMIRATES_CITYNAME+" text ,"
	+COLUMN_DEAL_LONG   +" text ,"
	+COLUMN_DEAL_LAT  + " text ,"
	+COLUMN_DEAL_EMAIL  + " text,"
	+COLUMN_DEAL_PHONE+" text)";
	
	/**
	 * assetid is required but not unique; the destination id and both names are optional.
	 */
	public static final String CREATE_TABLE_OUT_STATION_DEST = "create table "+TABLE_OUT_STATION_DEST
			+"("
	+   COLUMN_ASSET_ID    + " integer not null,"
	+ COLUMN_ASSET_DESC          +" text,"
	+   COLUMN_DEST_ID    + " integer,"
	+   COLUMN_ASSET_NAME          + " text,"
	+   COLUMN_DEST_NAME          + " text "
	+ ");";	

}
