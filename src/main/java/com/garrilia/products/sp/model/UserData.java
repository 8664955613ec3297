/*
 * Holds a user record of a token, codes, addresses, lookup lists and flag strings, filled by Gson
 * from the @SerializedName JSON keys or rebuilt from an Android Parcel. Callers read it through
 * getters and through is... methods that turn "Y", "M" or "S" flag strings into booleans. The
 * Parcel constructor and writeToParcel must handle the fields in the same order and with the same
 * encodings, because a Parcel carries only values and no field names. getGradeList changes the
 * stored list each time it is called.
 */
package com.garrilia.products.sp.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.garrilia.products.sp.model2.VoidReason;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class UserData implements Parcelable
{

    /**
     * Android rebuilds instances through this static CREATOR; createFromParcel hands the Parcel to
     * the protected constructor, which reads the fields in writeToParcel's order, and newArray
     * only allocates an empty array of the requested length.
     */
    public static final Creator<UserData> CREATOR = new Creator<UserData>()
    {
        @Override
        public UserData createFromParcel(Parcel in)
        {
            return new UserData(in);
        }

        @Override
        public UserData[] newArray(int size)
        {
            return new UserData[size];
        }
    };
    @SerializedName("Token")
    private String token;
    @SerializedName("UserId")
    private String userId;
    @SerializedName("UserGroupId")
    private String userGroupId;
    @SerializedName("UserDescription")
    private String userDescription;
    @SerializedName("UserLocationId")
    private String userLocationId;
    @SerializedName("SalesManCode")
    private String salesManCode;
    @SerializedName("PriceListCode")
    private String priceListCode;
    /**
     * Gson matches this key exactly as spelled, including its letter case.
     */
    @SerializedName("CurrencyCOde")
    private String currencyCode;
    @SerializedName("CurrencyName")
    private String currencyName;
    /**
     * Boxed so that an absent JSON value stays null; the Parcel code keeps that null with a
     * leading presence byte, but getCurrencyDecimal unboxes it and so expects a value.
     */
    @SerializedName("CurrencyDecimal")
    private Integer currencyDecimal;
    @SerializedName("CompanyRegion")
    private String companyRegion;
    @SerializedName("GradeList")
    private ArrayList<String> gradeList;
    @SerializedName("UOMListDto")
    private ArrayList<UnitOfMeasure> uomListDto;
    @SerializedName("ExchangeRate")
    private ArrayList<CodeDescription> exchangeRates;
    @SerializedName("ShipAddress")
    private Address shipAddress;
    @SerializedName("BillAddress")
    private Address billAddress;
    @SerializedName("CustomerCode")
    private String customerCode;
    @SerializedName("TXNCode")
    private String txnCode;
    @SerializedName("TermCode")
    private String termCode;
    @SerializedName("CityList")
    private ArrayList<City> cities;
    @SerializedName("CountryList")
    private ArrayList<Country> countries;
    @SerializedName("CurrencyList")
    private ArrayList<CurrencyInfo> currencies;
    @SerializedName("SalesLocationCode")
    private ArrayList<LocationInfo> salesLocations;
    @SerializedName("DeliveryLocationCode")
    private ArrayList<LocationInfo> deliveryLocations;
    @SerializedName("DivisionCode")
    private String divisionCode;
    @SerializedName("FaxNo")
    private String faxNo;
    @SerializedName("PlCompCode")
    private String plCompCode;
    @SerializedName("IsVatApplicable")
    private boolean isVatApplicable;
    @SerializedName("VatPercentage")
    private double vatPercentage;
    @SerializedName("CurrencyDecimalRoundOff")
    private String currencyDecimalRoundOff;
    @SerializedName("PdcBanks")
    private ArrayList<BankInfo> pdcBanks;
    @SerializedName("USER_FLEX_10")
    private String userFlex10;

    @SerializedName("USER_FLEX_11")
    private String userFlex11;

    @SerializedName("USER_FLEX_12")
    private String userFlex12;

    @SerializedName("USER_FLEX_13")
    private String userFlex13;

    @SerializedName("DefaultLocation")
    private String defaultLocation;

    @SerializedName("IsSalesman")
    private boolean isSalesman;

    @SerializedName("CHEQUE_COLLECTION_VOID")
    private String chequeCollectionVoid;

    @SerializedName("CASH_COLLECTION_VOID")
    private String cashCollectionVoid;

    @SerializedName("COLLECTION_CREATE")
    private String collectionCreate;

    @SerializedName("COLLECTION_EDIT")
    private String collectionEdit;

    @SerializedName("COLLECTION_APPROVE")
    private String collectionApprove;

    /**
     * Returns true only when cashCollectionVoid is exactly "Y" (case-sensitive), false for any
     * other value. It calls equals on the field directly, so the field must be non-null, unlike
     * isCollectionCreate, which checks TextUtils.isEmpty first.
     */
    public boolean isCashCollectionVoid()
    {
        boolean isCashCollectionVoid = false;
        if (cashCollectionVoid.equals("Y"))
        {
            isCashCollectionVoid = true;
        }

        return isCashCollectionVoid;
    }

    /**
     * Same rule as isCashCollectionVoid, applied to chequeCollectionVoid: exactly "Y" gives true,
     * and the field must be non-null before the call.
     */
    public boolean isChequeCollectionVoid()
    {
        boolean isChequeCollectionVoid = false;
        if (chequeCollectionVoid.equals("Y"))
        {
            isChequeCollectionVoid = true;
        }

        return isChequeCollectionVoid;
    }

    /**
     * TextUtils.isEmpty covers both null and "", so a missing COLLECTION_CREATE key gives false
     * instead of an exception; only exactly "Y" gives true.
     */
    public boolean isCollectionCreate()
    {
        boolean isCollectionCreate = false;
        if (!TextUtils.isEmpty(collectionCreate) && collectionCreate.equals("Y"))
        {
            isCollectionCreate = true;
        }

        return isCollectionCreate;
    }

    /**
     * Exactly "Y" gives true; like the void checks, collectionEdit is dereferenced without a null
     * check.
     */
    public boolean isCollectionEdit()
    {
        boolean isCollectionEdit = false;
        if (collectionEdit.equals("Y"))
        {
            isCollectionEdit = true;
        }

        return isCollectionEdit;
    }

    public boolean isSalesman()
    {
        return isSalesman;
    }

    /**
     * Gson and the Parcel code treat this like any other field even though it is declared among
     * the methods; it is parceled as a typed list using VoidReason.CREATOR.
     */
    @SerializedName("VOID_REASON")
    private ArrayList<VoidReason> voidReasons;

    public ArrayList<VoidReason> getVoidReasons()
    {
        return voidReasons;
    }

    public String getUserFlex10()
    {
        return userFlex10;
    }

    public String getUserFlex11()
    {
        return userFlex11;
    }

    public String getUserFlex12()
    {
        return userFlex12;
    }

    public String getUserFlex13()
    {
        return userFlex13;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Inserting, removing or
     * reordering a read on one side without the other shifts every later value onto the wrong
     * field.
     */
    protected UserData(Parcel in)
    {
        token = in.readString();
        userId = in.readString();
        userGroupId = in.readString();
        userDescription = in.readString();
        userLocationId = in.readString();
        salesManCode = in.readString();
        priceListCode = in.readString();
        currencyCode = in.readString();
        currencyName = in.readString();
        // A presence byte comes before the optional currencyDecimal: 0 means null with no int
        // following, and any other value means an int follows. For example, a null value is
        // written as the single byte 0, so this branch skips readInt and the next read is
        // companyRegion.
        if (in.readByte() == 0)
        {
            currencyDecimal = null;
        } else
        {
            currencyDecimal = in.readInt();
        }
        companyRegion = in.readString();
        gradeList = in.createStringArrayList();
        uomListDto = in.createTypedArrayList(UnitOfMeasure.CREATOR);
        exchangeRates = in.createTypedArrayList(CodeDescription.CREATOR);
        // readParcelable needs a class loader to instantiate the nested Address; the ship address
        // is read before the bill address, matching the writes.
        shipAddress = in.readParcelable(Address.class.getClassLoader());
        billAddress = in.readParcelable(Address.class.getClassLoader());
        customerCode = in.readString();
        txnCode = in.readString();
        termCode = in.readString();
        cities = in.createTypedArrayList(City.CREATOR);
        countries = in.createTypedArrayList(Country.CREATOR);
        currencies = in.createTypedArrayList(CurrencyInfo.CREATOR);
        salesLocations = in.createTypedArrayList(LocationInfo.CREATOR);
        deliveryLocations = in.createTypedArrayList(LocationInfo.CREATOR);
        divisionCode = in.readString();
        faxNo = in.readString();
        plCompCode = in.readString();
        // Booleans travel as one byte, written as 1 or 0; any non-zero byte reads back as true.
        isVatApplicable = in.readByte() != 0;
        vatPercentage = in.readDouble();
        currencyDecimalRoundOff = in.readString();
        pdcBanks = in.createTypedArrayList(BankInfo.CREATOR);
        userFlex10 = in.readString();
        userFlex11 = in.readString();
        userFlex12 = in.readString();
        userFlex13 = in.readString();
        defaultLocation = in.readString();
        isSalesman = in.readByte() != 0;
        chequeCollectionVoid = in.readString();
        cashCollectionVoid = in.readString();
        collectionCreate = in.readString();
        collectionEdit = in.readString();
        collectionApprove = in.readString();
        voidReasons = in.createTypedArrayList(VoidReason.CREATOR);
        // These trailing strings come after voidReasons on both sides; a new parceled field must
        // go at the same position here and in writeToParcel.
        balanceConfirmation = in.readString();

        bcEnabled = in.readString();
        bcListEnabled = in.readString();

        surveyEnabled = in.readString();
        itemDiscountScanEnabled = in.readString();

        mdoFlag = in.readString();

        mdoTileEnable = in.readString();
        mdoCreate = in.readString();
        mdoApprove = in.readString();


    }

    public boolean isVatApplicable()
    {
        return isVatApplicable;
    }

    public String getCompanyRegion()
    {
        return companyRegion;
    }


    public String getCurrencyCode()
    {
        return currencyCode;
    }


    /**
     * Unboxes the Integer currencyDecimal, so it needs a non-null value. When the JSON lacked
     * CurrencyDecimal, or the Parcel carried presence byte 0, the unboxing throws
     * NullPointerException.
     */
    public int getCurrencyDecimal()
    {
        return currencyDecimal;
    }

    public String getCurrencyDecimalRoundOff()
    {
        return currencyDecimalRoundOff;
    }


    /**
     * 0 declares that the parceled data holds no special contents such as file descriptors.
     */
    public int describeContents()
    {
        return 0;
    }

    public ArrayList<LocationInfo> getDeliveryLocations()
    {
        return deliveryLocations;
    }

    public String getDivisionCode()
    {
        return divisionCode;
    }

    public ArrayList<CodeDescription> getExchangeRates()
    {
        return exchangeRates;
    }

    public String getFaxNo()
    {
        return faxNo;
    }

    // Moves grade "R" to the front of the list
    public ArrayList<String> getGradeList()
    {
        // Changes and returns the stored list itself: remove drops only the first "R", then add
        // inserts one at index 0. For example, ["A","R","B"] becomes ["R","A","B"] and ["A","B"]
        // becomes ["R","A","B"], so "R" is present after every call even if the JSON lacked it.
        // Repeated calls keep a single leading "R" when at most one was present. A null gradeList
        // makes this throw.
        gradeList.remove("R");
        gradeList.add(0, "R");
        return gradeList;
    }

    public ArrayList<BankInfo> getPdcBanks()
    {
        return pdcBanks;
    }

    public String getPlCompCode()
    {
        return plCompCode;
    }

    public String getPriceListCode()
    {
        return priceListCode;
    }

    public String getTxnCode()
    {
        return txnCode;
    }


    public ArrayList<UnitOfMeasure> getUomListDto()
    {
        return uomListDto;
    }

    public String getUserDescription()
    {
        return userDescription;
    }


    public String getUserGroupId()
    {
        return userGroupId;
    }

    public String getUserId()
    {
        return userId;
    }

    public String getSalesmanCode()
    {
        return salesManCode;
    }

    public String getUserLocationId()
    {
        return userLocationId;
    }

    public double getVatPercentage()
    {
        return vatPercentage;
    }


    /**
     * Writes the fields in the order the Parcel constructor reads them; flags is forwarded to the
     * two nested Address parcelables.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(token);
        dest.writeString(userId);
        dest.writeString(userGroupId);
        dest.writeString(userDescription);
        dest.writeString(userLocationId);
        dest.writeString(salesManCode);
        dest.writeString(priceListCode);
        dest.writeString(currencyCode);
        dest.writeString(currencyName);
        // Writes presence byte 0 for null, or 1 followed by the int, matching the branch in the
        // Parcel constructor.
        if (currencyDecimal == null)
        {
            dest.writeByte((byte) 0);
        } else
        {
            dest.writeByte((byte) 1);
            dest.writeInt(currencyDecimal);
        }
        dest.writeString(companyRegion);
        // Lists are written with writeStringList or writeTypedList and read back with
        // createStringArrayList or createTypedArrayList using each element type's CREATOR; a null
        // list comes back as null.
        dest.writeStringList(gradeList);
        dest.writeTypedList(uomListDto);
        dest.writeTypedList(exchangeRates);
        dest.writeParcelable(shipAddress, flags);
        dest.writeParcelable(billAddress, flags);
        dest.writeString(customerCode);
        dest.writeString(txnCode);
        dest.writeString(termCode);
        dest.writeTypedList(cities);
        dest.writeTypedList(countries);
        dest.writeTypedList(currencies);
        dest.writeTypedList(salesLocations);
        dest.writeTypedList(deliveryLocations);
        dest.writeString(divisionCode);
        dest.writeString(faxNo);
        dest.writeString(plCompCode);
        dest.writeByte((byte) (isVatApplicable ? 1 : 0));
        dest.writeDouble(vatPercentage);
        dest.writeString(currencyDecimalRoundOff);
        dest.writeTypedList(pdcBanks);
        dest.writeString(userFlex10);
        dest.writeString(userFlex11);
        dest.writeString(userFlex12);
        dest.writeString(userFlex13);
        dest.writeString(defaultLocation);
        dest.writeByte((byte) (isSalesman ? 1 : 0));
        dest.writeString(chequeCollectionVoid);
        dest.writeString(cashCollectionVoid);
        dest.writeString(collectionCreate);
        dest.writeString(collectionEdit);
        dest.writeString(collectionApprove);
        dest.writeTypedList(voidReasons);
        dest.writeString(balanceConfirmation);

        dest.writeString(bcEnabled);
        dest.writeString(bcListEnabled);

        dest.writeString(surveyEnabled);

        dest.writeString(itemDiscountScanEnabled);

        dest.writeString(mdoFlag);

        dest.writeString(mdoTileEnable);
        dest.writeString(mdoCreate);
        dest.writeString(mdoApprove);



    }

    /**
     * Exactly "Y" gives true; collectionApprove is compared without a null check, so it must be
     * set.
     */
    public boolean isCollectionApprove()
    {
        boolean isCollectionApprove = false;
        if (collectionApprove.equals("Y"))
        {
            isCollectionApprove = true;
        }
        return isCollectionApprove;
    }

    @SerializedName("BALANCE_CONFIRMATION")
    private String balanceConfirmation;

    /**
     * Returns true if either bcEnabled or bcListEnabled is exactly "Y", checking bcEnabled first.
     * For example, bcEnabled "N" with bcListEnabled "Y" gives true, and both null gives false. The
     * balanceConfirmation string is not consulted.
     */
    public boolean isBalanceConfirmationEnabled()
    {
        boolean isBC = false;
        if (!TextUtils.isEmpty(bcEnabled) && bcEnabled.equals("Y"))
        {
            return true;
        }
        if (!TextUtils.isEmpty(bcListEnabled) && bcListEnabled.equals("Y"))
        {
            return true;
        }

        return isBC;
    }

    @SerializedName("BC_ENABLED")
    private String bcEnabled;

    @SerializedName("BC_LIST_ENABLED")
    private String bcListEnabled;

    @SerializedName("SURVEY_ENABLED")
    private String surveyEnabled;

    public boolean isSurveyEnabled()
    {
        boolean isSur = false;
        if (!TextUtils.isEmpty(surveyEnabled) && surveyEnabled.equals("Y"))
        {
            return true;
        }
        return isSur;
    }

    @SerializedName("ITEM_DISCOUNT_SCAN_ENABLED")
    private String itemDiscountScanEnabled;

    /**
     * The ITEM_DISCOUNT_SCAN_ENABLED string selects a mode: "M" makes this method return true, and
     * "S" makes isItemDiscountScanSingle return true. Null, empty or any other value makes both
     * false, and no single value makes both true.
     */
    public boolean isItemDiscountScanMultiple()
    {
        boolean isItemDisc = false;
        if (!TextUtils.isEmpty(itemDiscountScanEnabled) && itemDiscountScanEnabled.equals("M"))
        {
            return true;
        }
        return isItemDisc;
    }

    public boolean isItemDiscountScanSingle()
    {
        boolean isItemDisc = false;
        if (!TextUtils.isEmpty(itemDiscountScanEnabled) && itemDiscountScanEnabled.equals("S"))
        {
            return true;
        }
        return isItemDisc;
    }

    private String mdoFlag;


    @SerializedName("MDO_TILE_ENABLE")
    private String mdoTileEnable;

    /**
     * These three MDO checks test for null before equals, so an absent key yields false; only
     * exactly "Y" yields true.
     */
    public boolean isMdoTileEnabled()
    {
        return mdoTileEnable != null && mdoTileEnable.equals("Y");
    }
    @SerializedName("MDO_CREATE")
    private String mdoCreate;

    public boolean isMdoCreate()
    {
        return mdoCreate != null && mdoCreate.equals("Y");
    }

    @SerializedName("MDO_APPROVE")
    private String mdoApprove;

    public boolean isMdoApprove()
    {
        return mdoApprove != null && mdoApprove.equals("Y");
    }
}
