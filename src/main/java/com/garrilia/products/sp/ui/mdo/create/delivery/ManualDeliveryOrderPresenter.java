/*
 * Drives a manual delivery order form. It loads four reference lists in parallel: transaction
 * types, transport types, customer locations and routes. It also runs searches for customers,
 * reference documents and vehicles, and records each choice the view reports back through the
 * QuantityView callbacks. The submit methods check those choices and the typed text, build a
 * DispatchHeader and hand it to the view. When an existing order is opened, onDetailsLoaded copies
 * its values into the view and re-selects the matching list entries. The parallel loads share a
 * counter, while the searches share one cancellable call.
 */
package com.garrilia.products.sp.ui.mdo.create.delivery;

import android.text.TextUtils;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.ApiCallback;
import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.base.Labeled;
import com.garrilia.products.sp.model3.CustomerListResponse;
import com.garrilia.products.sp.model3.Customer;
import com.garrilia.products.sp.model3.DataEnvelope;
import com.garrilia.products.sp.model3.DispatchHeader;
import com.garrilia.products.sp.model3.DocumentHeader;
import com.garrilia.products.sp.model3.Location;
import com.garrilia.products.sp.model3.LocationListResponse;
import com.garrilia.products.sp.model3.LoginResponse;
import com.garrilia.products.sp.model3.MaterialDocHeader;
import com.garrilia.products.sp.model3.Route;
import com.garrilia.products.sp.model3.RouteListResponse;
import com.garrilia.products.sp.model3.TransactionTypeResponse;
import com.garrilia.products.sp.model3.TxnParam;
import com.garrilia.products.sp.model3.Vehicle;
import com.garrilia.products.sp.model3.VehicleListResponse;
import com.garrilia.products.sp.utils.ApiResponseParser;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.utils.StringUtils;
import com.garrilia.products.sp.webservice.mdo.CustomerRequestBody;
import com.garrilia.products.sp.webservice.mdo.RefDocumentRequestBody;
import com.garrilia.products.sp.webservice.mdo.VehicleRequestBody;
import com.garrilia.products.sp.webservice.mdo.save.RoutesRequestBody;

import e.a.a.h.f_2;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds all form state for one order; nearly every path calls into the inherited view, so it must
 * be attached before any method here runs.
 */
public class ManualDeliveryOrderPresenter extends BasePresenter<QuantityPresenterView> implements QuantityView
{
    /**
     * Null until parseTransactionTypes fills it or restoreTransactionType builds a one-entry list;
     * entries are cast to TxnParam when picked.
     */
    List<Labeled> transactionTypes;
    /**
     * Null until parseTransportTypes fills it or restoreTransportType builds a one-entry list.
     */
    List<Labeled> transportTypes;
    /**
     * Null until parseDeliveryLocations fills it; kept sorted by label, and entries are cast to
     * Location when picked.
     */
    List<Labeled> deliveryLocations;
    /**
     * Starts empty so restoreRoute can scan it before the route load ends; parseRoutes replaces it
     * with a new list.
     */
    List<Labeled> routes = new ArrayList<>();
    /**
     * Each search clears and refills the same list instance it hands to the view, and the matching
     * selection callback reads it by position.
     */
    List<f_2> referenceDocuments = new ArrayList<>();
    List<f_2> customers = new ArrayList<>();
    List<f_2> vehicles = new ArrayList<>();
    /**
     * Set when an existing order is bound or by setEditMode; while true, failed transaction-type
     * and transport-type loads show no warning.
     */
    boolean detailsLoaded = false;
    /**
     * Set only by onDetailsLoaded, before it calls the restore methods that read it.
     */
    MaterialDocHeader order = null;
    private TxnParam selectedTransactionType;
    private Labeled selectedTransportType;
    private Location selectedDeliveryLocation;
    private Route selectedRoute;
    private Vehicle selectedVehicle;
    private Customer selectedCustomer;
    private DocumentHeader selectedReferenceDocument;
    /**
     * Holds only the latest search call (customers, reference documents or vehicles); the four
     * reference loads are never stored here, so cancelPendingRequest leaves them running.
     */
    private Call pendingRequest;
    /**
     * Raised once by each reference load and lowered in every branch of its callback through
     * finishLoad.
     */
    private int pendingLoadCount = 0;

    // Called when one of the parallel reference-data loads ends; updates the view once all have ended
    private void finishLoad()
    {
        // Decrement comes before the compare: with four loads the count goes 3, 2, 1, 0 and only
        // the last callback updates the view; "<=" also catches a count pushed below zero.
        if( --pendingLoadCount <= 0 )
        {
            view.showProgress();
            view.onLoadingFinished();
        }
    }

//support methods
    private void clearCustomers()
    {
        // Emptied in place and re-shown so no entries from an earlier search stay selectable after
        // this one ends.
        customers.clear();
        view.showCustomers( customers );
    }

    private void clearReferenceDocuments()
    {
        referenceDocuments.clear();
        view.showReferenceDocuments( referenceDocuments );
    }

    private void clearVehicles()
    {
        vehicles.clear();
        view.showItems( vehicles );
    }

    private void fetchCustomers( String searchString )
    {
        // Cancels whichever search is running, so only this request stays in flight.
        cancelPendingRequest();
        ApiCallback callback = new ApiCallback( new ApiCallback.ResponseListener()
        {
            @Override
            public void onError( String message )
            {
                // Every failure branch hides the loader and empties the list; only onError shows a
                // warning, using a fallback string when the message is empty.
                view.hideLoading();
                clearCustomers();
                if( StringUtils.isEmpty( message ) )
                    view.showWarningAndReset( view.getContext().getString( R.string.mdo_customer_fetch_error ) );
                else view.showWarningAndReset( message );
            }

            @Override
            public void onNoConnection()
            {
                view.hideLoading();
                clearCustomers();
            }

            @Override
            public void onUnauthorized()
            {
                view.hideLoading();
                clearCustomers();
                logout2();
            }

            @Override
            public void onSessionError( String message )
            {
                view.hideLoading();
                clearCustomers();
                // The message given here is parsed as the customer list; a failed parse or missing
                // data leaves the list empty, and it is still shown.
                CustomerListResponse customerList = ApiResponseParser.parseCustomerListResponse( message );
                if( customerList != null && customerList.getData() != null )
                    customers.addAll( customerList.getData() );
                view.showCustomers( customers );
            }
        }, view );
        view.showLoading();
        CustomerRequestBody body = new CustomerRequestBody();
        body.setCompanyCode( SessionManager.getSelectedCompanyOnLogin( view.getContext() ) );
        body.setLocationCode( SessionManager.getCustomLocationCode( view.getContext() ) );
        body.setReferenceDocumentNo( "" );
        body.setTransactionCode( "MDO" );
        // Reads the selected transaction type directly, which onTransactionTypeSearch checks
        // first; the type is upper-cased here, while searchReferenceDocuments sends it unchanged.
        body.setTransactionType( selectedTransactionType.getTxnType().toUpperCase() );
        body.setSearchString( searchString );
        // Each search returns at most 50 customers.
        body.setPageSize( 50 );
        String url = getStringResource( "v4/ManualDeliveryOrder/GetMDOCustomers" );
        // Stored so the next search or cancelPendingRequest can cancel it.
        pendingRequest = getApi().postRequestWithAuth( getAuthHeader(), url, body );
        pendingRequest.enqueue( callback );
    }

    /**
     * Copies the current choices and typed text into a DispatchHeader without checking them;
     * validateAndBuildRequest decides whether checks run first. Null location, vehicle, customer
     * or document choices pass through as null, while transport type and route are set only when
     * present. The transport label becomes the primary code, the driver the primary name, the
     * mobile the secondary code, the customer text the secondary name, and the reference text the
     * notes.
     */
    private DispatchHeader buildDeliveryOrderRequest( String referenceNo,
                                                      String customerName,
                                                      String driverName,
                                                      String mobileNo )
    {
        DispatchHeader dispatchHeader = new DispatchHeader();
        dispatchHeader.setPartner( selectedDeliveryLocation );
        dispatchHeader.setCarrier( selectedVehicle );
        if( selectedTransportType != null )
            dispatchHeader.setPrimaryCode( selectedTransportType.getLabel() );
        dispatchHeader.setWarehouse( selectedTransactionType );
        dispatchHeader.setAgent( selectedCustomer );
        if( selectedRoute != null )
            dispatchHeader.setRoute( selectedRoute );
        dispatchHeader.setPrimaryName( driverName );
        dispatchHeader.setSecondaryCode( mobileNo );
        // Without an entered value, the selected vehicle's title is used
        if( TextUtils.isEmpty( referenceNo ) && selectedVehicle != null )
            referenceNo = selectedVehicle.getTitle();
        dispatchHeader.setNotes( referenceNo );
        dispatchHeader.setSecondaryName( customerName );
        dispatchHeader.setDocument( selectedReferenceDocument );
        return dispatchHeader;
    }

    /**
     * Starts all four loads without waiting; each callback fills its own list, so they can finish
     * in any order.
     */
    private void loadReferenceData()
    {
        view.showContent();
        loadTransactionTypes();
        loadTransportTypes();
        loadCustomerLocations();
        loadRoutes();
    }

    /**
     * Matches the order's flex07 value against location labels, ignoring case. A match at index i
     * is shown at view position i+1 and becomes the selected location; for example index 0 shows
     * position 1. No match, or any exception such as a null list, shows position 0 and leaves the
     * selection unchanged.
     */
    private void restoreDeliveryLocation()
    {
        try
        {
            String deliveryLocationTitle = order.getFlex07();
            int position = -1;
            for( int i = 0; i < deliveryLocations.size(); i++ )
            {
                if( ( ( Location ) deliveryLocations.get( i ) ).getLabel().equalsIgnoreCase( deliveryLocationTitle ) )
                {
                    position = i;
                    break;
                }
            }
            if( position != -1 )
            {
                view.showDeliveryLocations( deliveryLocations, position + 1 );
                selectedDeliveryLocation = ( Location ) deliveryLocations.get( position );
            }
            else view.showDeliveryLocations( deliveryLocations, 0 );

        }
        catch( Exception e )
        {
            e.printStackTrace();
            view.showDeliveryLocations( deliveryLocations, 0 );
        }
    }

    /**
     * Matches the order's flex02 value against trimmed route codes rather than labels. For
     * example, flex02 " AB " trims to "AB", matches a route coded "ab " at index 2 and is shown at
     * position 3, and onRouteSelected(3) maps back to index 2. A null flex02 never matches,
     * because equalsIgnoreCase(null) is false.
     */
    private void restoreRoute()
    {
        try
        {
            String router = order.getFlex02();
            if( router != null )
                router = router.trim();
            int position = -1;
            for( int i = 0; i < routes.size(); i++ )
            {
                if( ( ( Route ) routes.get( i ) ).getCode().trim().equalsIgnoreCase( router ) )
                {
                    position = i;
                    break;
                }
            }
            if( position != -1 )
            {
                view.showRoutes( routes, position + 1 );
                selectedRoute = ( Route ) routes.get( position );
            }
            else view.showRoutes( routes, 0 );
        }
        catch( Exception e )
        {
            e.printStackTrace();
            view.showRoutes( routes, 0 );
        }
    }

    private void restoreTransactionType()
    {
        // A reference with no "-" or a null reference throws here, and the catch shows position 0.
        try
        {
            // The order's reference is split at "-": number first, transaction type second
            String transactionType = order.getRefFrom().split( "-" )[ 1 ].trim();
            // When no types loaded, a one-entry list is built from the reference itself so the
            // order's type can still be shown and picked; for example "7 - X" gives type "X" and
            // number "7".
            if( transactionTypes == null || transactionTypes.isEmpty() )
            {
                String number = order.getRefFrom().split( "-" )[ 0 ].trim();
                transactionTypes = new ArrayList<>();
                TxnParam txnParam = new TxnParam( transactionType, number );
                transactionTypes.add( txnParam );
            }
            int position = -1;
            for( int i = 0; i < transactionTypes.size(); i++ )
            {
                if( transactionTypes.get( i ).getLabel().equalsIgnoreCase( transactionType ) )
                {
                    position = i;
                    break;
                }
            }
            if( position != -1 )
            {
                view.showTransactionTypes( transactionTypes, position + 1 );
                selectedTransactionType = ( TxnParam ) transactionTypes.get( position );
                // Tells the view the restored type the same way onTransactionTypeSelected does.
                view.showTransactionType( selectedTransactionType );
            }
            else view.showTransactionTypes( transactionTypes, 0 );
        }
        catch( Exception e )
        {
            e.printStackTrace();
            view.showTransactionTypes( transactionTypes, 0 );
        }
    }

    /**
     * Keyed on the order's flex06 value. With no loaded list, an anonymous Labeled that returns
     * that value is inserted, matches itself at index 0 and is selected. A null flex06 makes
     * getLabel return null, the comparison throws, and the catch shows position 0.
     */
    private void restoreTransportType()
    {
        try
        {
            String transportTypeId = order.getFlex06();
            if( transportTypes == null || transportTypes.isEmpty() )
            {
                transportTypes = new ArrayList<>();
                Labeled lab = new Labeled()
                {
                    @Override
                    public String getLabel()
                    {
                        return transportTypeId;
                    }
                };
                transportTypes.add( lab );
            }
            int position = -1;
            for( int i = 0; i < transportTypes.size(); i++ )
            {
                if( transportTypes.get( i ).getLabel().equalsIgnoreCase( transportTypeId ) )
                {
                    position = i;
                    break;
                }
            }
            if( position != -1 )
            {
                view.showTransportTypes( transportTypes, position + 1 );
                selectedTransportType = transportTypes.get( position );
            }
            else view.showTransportTypes( transportTypes, 0 );
        }
        catch( Exception e )
        {
            e.printStackTrace();
            view.showTransportTypes( transportTypes, 0 );
        }
    }

    /**
     * On a good parse the list is replaced by a new one; on failure any earlier list stays and a
     * warning shows the server message or a fallback string.
     */
    private void parseDeliveryLocations( String response )
    {
        LocationListResponse locationListResponse = ApiResponseParser.parseLocationListResponse( response );
        if( locationListResponse != null && locationListResponse.data != null )
        {
            deliveryLocations = new ArrayList<>();
            deliveryLocations.addAll( locationListResponse.data );
            // Kept in the order the view shows them, so an index found here picks the shown entry.
            Collections.sort( deliveryLocations, ( o1, o2 ) -> o1.getLabel().compareToIgnoreCase( o2.getLabel() ) );
            view.showDeliveryLocations( deliveryLocations, 0 );
        }
        else
        {
            String error = ApiResponseParser.parseMessage( response );
            if( StringUtils.isEmpty( error ) )
                error = view.getContext().getString( R.string.mdo_do_location_error );
            view.showWarningAndReset( error );
        }
    }

    /**
     * Same pattern as the location parse, but without sorting, so routes keep response order.
     */
    private void parseRoutes( String response )
    {
        RouteListResponse routeListResponse = ApiResponseParser.parseRouteListResponse( response );
        if( routeListResponse != null && routeListResponse.getRoutes() != null )
        {
            routes = new ArrayList<>();
            routes.addAll( routeListResponse.getRoutes() );
            view.showRoutes( routes, 0 );
        }
        else
        {
            String error = ApiResponseParser.parseMessage( response );
            if( StringUtils.isEmpty( error ) )
                error = view.getContext().getString( R.string.mdo_routes_error );
            view.showWarningAndReset( error );
        }
    }

    /**
     * Same pattern for transaction types: the list is replaced on success, or a warning is shown
     * on failure.
     */
    private void parseTransactionTypes( String response )
    {
        TransactionTypeResponse transactionTypeResponse = ApiResponseParser.parseTransactionTypeResponse( response );
        if( transactionTypeResponse != null && transactionTypeResponse.data != null )
        {
            transactionTypes = new ArrayList<>();
            transactionTypes.addAll( transactionTypeResponse.data );
            view.showTransactionTypes( transactionTypes, 0 );
        }
        else
        {
            String error = ApiResponseParser.parseMessage( response );
            if( StringUtils.isEmpty( error ) )
                error = view.getContext().getString( R.string.mdo_txn_type_error );
            view.showWarningAndReset( error );
        }
    }

    /**
     * Transport types arrive as a plain string list in the login-response shape; each string is
     * wrapped in a ValueHolder so it fits the Labeled list.
     */
    private void parseTransportTypes( String response )
    {
        LoginResponse loginResponse = ApiResponseParser.parseLoginResponse( response );
        if( loginResponse != null && loginResponse.data != null )
        {
            transportTypes = new ArrayList<>();
            for( String t : loginResponse.data )
            {
                Labeled lab = new ValueHolder( t );
                transportTypes.add( lab );
            }
            view.showTransportTypes( transportTypes, 0 );
        }
        else
        {
            String error = ApiResponseParser.parseMessage( response );
            if( StringUtils.isEmpty( error ) )
                error = view.getContext().getString( R.string.mdo_transport_type_error );
            view.showWarningAndReset( error );
        }
    }

    // Action 1 skips the validation of the form fields
    private DispatchHeader validateAndBuildRequest( String txtRefer,
                                                    String txtCustomer,
                                                    String txtDriver,
                                                    String txtMobile,
                                                    int action )
    {
        // For any other action the checks below run in order and stop at the first failure, which
        // shows one error dialog and leads to the null return.
        if( action == 1 )
        {
            return buildDeliveryOrderRequest( txtRefer, txtCustomer, txtDriver, txtMobile );
        }
        else if( selectedTransactionType == null || StringUtils.isEmpty( selectedTransactionType.getLabel() ) )
        {
            view.showErrorDialog( view.getContext().getString( R.string.mdo_no_transaction_type_error ) );
        }
        else if( selectedTransportType == null || StringUtils.isEmpty( selectedTransportType.getLabel() ) )
        {
            view.showErrorDialog( view.getContext().getString( R.string.mdo_no_transport_type_error ) );
        }
        else if( StringUtils.isEmpty( txtRefer ) && selectedVehicle == null )
        {
            view.showErrorDialog( view.getContext().getString( R.string.mdo_vehicle_no_error ) );
        }
        else if( selectedCustomer == null || StringUtils.isEmpty( selectedCustomer.getTitle() ) )
        {
            view.showErrorDialog( view.getContext().getString( R.string.mdo_customer_error ) );
        }
        else if( selectedDeliveryLocation == null || StringUtils.isEmpty( selectedDeliveryLocation.getLabel() ) )
        {
            view.showErrorDialog( view.getContext().getString( R.string.mdo_no_do_location_error ) );
        }
        else if( selectedRoute == null || StringUtils.isEmpty( selectedRoute.getLabel() ) )
        {
            view.showErrorDialog( view.getContext().getString( R.string.mdo_route_error ) );
        }
        else if( StringUtils.isEmpty( txtCustomer ) )
        {
            view.showErrorDialog( view.getContext().getString( R.string.mdo_remarks_no_error ) );
        }
        else if( StringUtils.isEmpty( txtDriver ) )
        {
            view.showErrorDialog( view.getContext().getString( R.string.mdo_driver_name_error ) );
        }
        else if( !StringUtils.isValidMobile( txtMobile ) )
        {
            view.showErrorDialog( view.getContext().getString( R.string.mdo_mobile_no_error ) );
        }
        else
        {
            return buildDeliveryOrderRequest( txtRefer, txtCustomer, txtDriver, txtMobile );
        }
        // Null tells the submit methods that a dialog was shown and nothing was sent.
        return null;
    }

    @Override
    public void onReferenceDocumentSelected( String searchString, int position )
    {
        // Saved items from any earlier reference document are cleared before the new pick is
        // checked.
        SessionManager.saveRefDocItems( view.getContext(), new ArrayList<>() );
        DocumentHeader doc = ( DocumentHeader ) referenceDocuments.get( position );
        String refNo = doc.getTitle();
        // The customer is taken from the document even when the title check below fails.
        selectedCustomer = new Customer();
        selectedCustomer.setCustomerCode( doc.getCustomerCode() );
        selectedCustomer.setCustomerName( doc.getCustomerName() );

        // The document is committed only when its title equals the search text exactly
        // (case-sensitive); otherwise only the customer changes.
        if( refNo.equals( searchString ) )
        {
            SessionManager.setReferenceTypeChanged( view.getContext(), true );
            selectedReferenceDocument = doc;
            view.setReferenceNo( searchString );
            view.setCustomerName( doc.getCustomerName() );
            SessionManager.saveSelectedReferenceDocument( view.getContext(), doc );
            // Reads the selected transaction type, so one must be picked before a document is
            // chosen.
            view.showReferenceDocument( doc, selectedTransactionType.getTxnType() );
        }
    }

    @Override
    public void onDetailsLoaded( MaterialDocHeader order )
    {
        // A null order disables submit but still calls onDetailsBound.
        if( order == null )
        {
            view.setSubmitEnabled( false );
            view.onDetailsBound();
            return;
        }
        view.showContent();
        SessionManager.setReferenceTypeChanged( view.getContext(), false );
        this.order = order;
        // Set before the restore calls; it also silences later transaction-type and transport-type
        // load warnings.
        detailsLoaded = true;
        String remarks = order.getAnnotation();
        String vehicleNo = order.getFlex01();
        String customerName = order.getCustName();
        String customerNo = order.getCustCode();
        selectedCustomer = new Customer();
        selectedCustomer.setCustomerCode( customerNo );
        selectedCustomer.setCustomerName( customerName );
        String mobile = order.getFlex05();
        String driverName = order.getFlex04();
        view.setRemarks( remarks );
        view.setNewVehicleNo( vehicleNo );
        view.setCustomerName( selectedCustomer.getTitle() );
        view.setMobileNo( mobile );
        view.setDriverName( driverName );
        // Order matters: restoreTransportType sets selectedTransportType, which the vehicle steps
        // below read.
        restoreTransactionType();
        restoreTransportType();
        restoreDeliveryLocation();
        restoreRoute();
        view.disableSelections();
        if( selectedTransportType != null && !selectedTransportType.getLabel().isEmpty() )
            view.setVehicleNo( vehicleNo );
        // Any type other than TPT gets a Vehicle built from the order's vehicle number, so
        // validation finds a vehicle. TPT or no type leaves it null, and then the reference text
        // is required.
        if( selectedTransportType != null && !selectedTransportType.getLabel().equalsIgnoreCase( "TPT" ) )
        {
            selectedVehicle = new Vehicle();
            selectedVehicle.setVehicleName( vehicleNo );
        }
        else selectedVehicle = null;
        // refFromNum 1 disables submit; any other value enables it and fills the reference number
        // from the lookup key.
        if( order.getRefFromNum() != 1 )
        {
            view.setSubmitEnabled( true );
            view.setReferenceNo( order.getLookupKey() );
        }
        else view.setSubmitEnabled( false );
        view.onDetailsBound();
        view.showProgress();
    }

    @Override
    public boolean submitDeliveryOrder( String txtRefer, String txtCustomer, String txtDriver, String txtMobile, int action )
    {
        // Returns true only when a header was built and passed to submitRequest; false means an
        // error dialog was already shown.
        DispatchHeader dispatchHeader = validateAndBuildRequest( txtRefer, txtCustomer, txtDriver, txtMobile, action );
        if( dispatchHeader != null )
        {
            view.submitRequest( dispatchHeader, action );
            return true;
        }
        return false;
    }

    @Override
    public void onRouteSelected( int position )
    {
        // Position 0 clears the route; position n picks routes[n-1], the reverse of restoreRoute's
        // +1.
        selectedRoute = position == 0 ? null : ( Route ) routes.get( position - 1 );
    }

    @Override
    public void onTransactionTypeSearch( String searchString )
    {
        // Both the type and its txnh values must be present before a customer search, because
        // fetchCustomers reads the type directly.
        if( selectedTransactionType == null || selectedTransactionType.getTxnhValues() == null )
            view.showErrorDialog( view.getContext().getString( R.string.mdo_item_transaction_type_error ) );
        else fetchCustomers( searchString );
    }

    @Override
    public void searchReferenceDocuments( String searchString )
    {
        // Shares pendingRequest with the other searches, so starting this cancels a running
        // customer or vehicle search.
        cancelPendingRequest();
        String url = getStringResource( "v4/ManualDeliveryOrder/GetReferenceDocuments" );
        ApiCallback callback = new ApiCallback( new ApiCallback.ResponseListener()
        {
            @Override
            public void onError( String message )
            {
                view.hideLoading();
                clearReferenceDocuments();
                if( StringUtils.isEmpty( message ) )
                    view.showWarningAndReset( view.getContext().getString( R.string.mdo_document_error ) );
                else view.showWarningAndReset( message );
            }

            @Override
            public void onNoConnection()
            {
                view.hideLoading();
                clearReferenceDocuments();
            }

            @Override
            public void onUnauthorized()
            {
                view.hideLoading();
                clearReferenceDocuments();
                logout2();
            }

            @Override
            public void onSessionError( String message )
            {
                view.hideLoading();
                clearReferenceDocuments();
                // The message is parsed as a data envelope of documents; a failed parse leaves the
                // list empty, and it is still shown.
                DataEnvelope documentHeaderDataEnvelope = ApiResponseParser.parseDataEnvelope( message );
                if( documentHeaderDataEnvelope != null && documentHeaderDataEnvelope.getData() != null )
                    referenceDocuments.addAll( documentHeaderDataEnvelope.getData() );
                view.showReferenceDocuments( referenceDocuments );
            }
        }, view );
        view.showLoading();
        RefDocumentRequestBody body = new RefDocumentRequestBody();
        body.setCompanyCode( SessionManager.getSelectedCompanyOnLogin( view.getContext() ) );
        body.setLocationCode( SessionManager.getCustomLocationCode( view.getContext() ) );
        body.setSearchString( searchString );
        body.setTransactionCode( "MDO" );
        // Sent without case change, unlike in fetchCustomers.
        body.setTransactionType( selectedTransactionType.getTxnType() );
        pendingRequest = getApi().postRequestWithAuth( getAuthHeader(), url, body );
        pendingRequest.enqueue( callback );
    }

    @Override
    public void onCustomerSelected( String searchString, int position )
    {
        // The position indexes the last shown results; the customer is committed only when its
        // title equals the search text.
        Customer customer = ( Customer ) customers.get( position );
        if( customer.getTitle().equals( searchString ) )
        {
            selectedCustomer = customer;
            view.setCustomerName( searchString );
        }
    }

    @Override
    public boolean submitAndContinue( String txtRefer, String txtCustomer, String txtDriver, String txtMobile, int action )
    {
        // Same checks as submitDeliveryOrder, but a built header goes to startSubmitAndContinue.
        DispatchHeader dispatchHeader = validateAndBuildRequest( txtRefer, txtCustomer, txtDriver, txtMobile, action );
        if( dispatchHeader != null )
        {
            view.startSubmitAndContinue( dispatchHeader, action );
            return true;
        }
        return false;
    }

    @Override
    public void setEditMode( boolean editMode )
    {
        // Stored before the loads start, so their failure callbacks see it.
        this.detailsLoaded = editMode;
        loadReferenceData();
    }

    public void loadCustomerLocations()
    {
        // Counted before the call is sent; each callback branch lowers it once through finishLoad.
        pendingLoadCount++;
        ApiCallback callback = new ApiCallback( new ApiCallback.ResponseListener()
        {
            @Override
            public void onError( String message )
            {
                finishLoad();
                String error = message;
                if( StringUtils.isEmpty( error ) )
                    error = view.getContext().getString( R.string.mdo_do_location_error );
                view.showWarningAndReset( error );
            }

            @Override
            public void onNoConnection()
            {
                finishLoad();
                view.showWarningAndReset( view.getContext().
                        getString( R.string.mdo_do_location_error ) );
            }

            @Override
            public void onUnauthorized()
            {
                finishLoad();
                logout2();
            }

            @Override
            public void onSessionError( String message )
            {
                // Parsing runs before finishLoad so the list is in place when the view hears that
                // loading ended.
                parseDeliveryLocations( message );
                finishLoad();
            }
        }, view );
        String url = getStringResource( "v4/ManualDeliveryOrder/GetCustomerLocations" );
        RoutesRequestBody body = new RoutesRequestBody();
        body.setCompanyCode( SessionManager.getSelectedCompanyOnLogin( view.getContext() ) );
        body.setLocationCode( SessionManager.getCustomLocationCode( view.getContext() ) );
        // Not stored in pendingRequest, so searches do not cancel it.
        getApi().postRequestWithAuth( getAuthHeader(), url, body ).enqueue( callback );
    }

    @Override
    public void onTransactionTypeSelected( int position )
    {
        // Stays true unless the same label is picked again.
        boolean txnChanged = true;
        if( position != -1 )
        {
            if( selectedTransactionType == null )
            {
                // On the first pick, any saved reference document is dropped and a type change is
                // flagged.
                SessionManager.saveSelectedReferenceDocument( view.getContext(), null );
                SessionManager.setReferenceTypeChanged( view.getContext(), true );
            }
            else if( selectedTransactionType.getLabel().equalsIgnoreCase( transactionTypes.get( position ).getLabel() ) )
            {
                txnChanged = false;
            }
            else
            {
                // Switching to a different type also clears the saved document items.
                SessionManager.saveRefDocItems( view.getContext(), new ArrayList<>() );
                SessionManager.setReferenceTypeChanged( view.getContext(), true );
                SessionManager.saveSelectedReferenceDocument( view.getContext(), null );
            }

            // The position indexes transactionTypes directly, with no offset.
            selectedTransactionType = ( TxnParam ) transactionTypes.get( position );
            view.showTransactionType( selectedTransactionType );
            view.setFormEnabled( true );
        }
        else
        {
            // Position -1 clears every saved value, including the stored transaction type, and
            // disables the form.
            SessionManager.saveRefDocItems( view.getContext(), new ArrayList<>() );
            SessionManager.saveSelectedReferenceDocument( view.getContext(), null );
            SessionManager.setReferenceTypeChanged( view.getContext(), true );
            SessionManager.saveSelectedTransactionType( view.getContext(), null );
            selectedTransactionType = null;
            view.setFormEnabled( false );
        }
        // A null or DIRECT type drops the reference document and disables submit. Other types
        // enable submit and reset the detail fields only on a real change, so picking the same
        // type again keeps the typed values.
        if( selectedTransactionType == null || selectedTransactionType.getTxnType().equalsIgnoreCase( "DIRECT" ) )
        {
            selectedReferenceDocument = null;
            view.setSubmitEnabled( false );
        }
        else
        {
            view.setSubmitEnabled( true );
            if( txnChanged )
                view.resetDetailFields();
        }
    }

    @Override
    public void searchVehicles( String searchString )
    {
        // Cancels any other running search before this one starts.
        cancelPendingRequest();
        String url = getStringResource( "v4/ManualDeliveryOrder/GetVechicleDetails" );
        ApiCallback callback = new ApiCallback( new ApiCallback.ResponseListener()
        {
            @Override
            public void onError( String message )
            {
                view.hideLoading();
                clearVehicles();
                if( StringUtils.isEmpty( message ) )
                    view.showWarningAndReset( view.getContext().getString( R.string.mdo_vehicle_detail_error ) );
                else view.showWarningAndReset( message );
            }

            @Override
            public void onNoConnection()
            {
                view.hideLoading();
                clearVehicles();
            }

            @Override
            public void onUnauthorized()
            {
                view.hideLoading();
                clearVehicles();
                logout2();
            }

            @Override
            public void onSessionError( String message )
            {
                view.hideLoading();
                clearVehicles();
                VehicleListResponse vehicleListResponse = ApiResponseParser.parseVehicleListResponse( message );
                if( vehicleListResponse != null && vehicleListResponse.getData() != null )
                    vehicles.addAll( vehicleListResponse.getData() );
                view.showItems( vehicles );
            }
        }, view );
        view.showLoading();
        VehicleRequestBody body = new VehicleRequestBody();
        body.setLocationCode( SessionManager.getCustomLocationCode( view.getContext() ) );
        body.setSearchString( searchString );
        // Needs a selected transport type; its label filters the vehicles returned.
        body.setTransportType( selectedTransportType.getLabel() );
        pendingRequest = getApi().postRequestWithAuth( getAuthHeader(), url, body );
        pendingRequest.enqueue( callback );
    }

    public void loadRoutes()
    {
        pendingLoadCount++;
        String url = getStringResource( "v4/ManualDeliveryOrder/GetRoute" );
        ApiCallback callback = new ApiCallback( new ApiCallback.ResponseListener()
        {
            @Override
            public void onError( String message )
            {
                finishLoad();
                String errorMessage = message;
                if( StringUtils.isEmpty( errorMessage ) )
                    errorMessage = view.getContext().getString( R.string.mdo_routes_error );
                view.showWarningAndReset( errorMessage );
            }

            @Override
            public void onNoConnection()
            {
                finishLoad();
                view.showWarningAndReset( view.getContext().getString( R.string.mdo_routes_error ) );
            }

            @Override
            public void onUnauthorized()
            {
                finishLoad();
                logout2();
            }

            @Override
            public void onSessionError( String message )
            {
                parseRoutes( message );
                finishLoad();
            }
        }, view );
        RoutesRequestBody body = new RoutesRequestBody();
        body.setCompanyCode( SessionManager.getSelectedCompanyOnLogin( view.getContext() ) );
        body.setLocationCode( SessionManager.getCustomLocationCode( view.getContext() ) );
        getApi().postRequestWithAuth( getAuthHeader(), url, body ).enqueue( callback );
    }

    public void loadTransactionTypes()
    {
        pendingLoadCount++;
        // Fetched through getStatement with no body, while locations and routes post company and
        // location codes.
        String url = getStringResource( "v4/ManualDeliveryOrder/GetTransactionType?source=4" );
        ApiCallback callback = new ApiCallback( new ApiCallback.ResponseListener()
        {
            @Override
            public void onError( String message )
            {
                finishLoad();
                // While detailsLoaded is set, failures are silent, but the counter still drops.
                if( !detailsLoaded )
                {
                    if( StringUtils.isEmpty( message ) )
                        message = view.getContext().getString( R.string.mdo_txn_type_error );
                    view.showWarningAndReset( message );
                }
            }

            @Override
            public void onNoConnection()
            {
                finishLoad();
                if( !detailsLoaded )
                    view.showWarningAndReset( view.getContext().getString( R.string.mdo_txn_type_error ) );
            }

            @Override
            public void onUnauthorized()
            {
                finishLoad();
                logout2();
            }

            @Override
            public void onSessionError( String message )
            {
                parseTransactionTypes( message );
                finishLoad();
            }
        }, view );
        getApi().getStatement( getAuthHeader(), url ).enqueue( callback );
    }

    public void loadTransportTypes()
    {
        pendingLoadCount++;
        String url = getStringResource( "v4/ManualDeliveryOrder/GetTransportType?source=4" );
        ApiCallback callback = new ApiCallback( new ApiCallback.ResponseListener()
        {
            @Override
            public void onError( String message )
            {
                finishLoad();
                if( !detailsLoaded )
                {
                    if( StringUtils.isEmpty( message ) )
                        message = view.getContext().getString( R.string.mdo_transport_type_error );
                    view.showWarningAndReset( message );
                }
            }

            @Override
            public void onNoConnection()
            {
                finishLoad();
                if( !detailsLoaded )
                {
                    view.showWarningAndReset( view.getContext().getString( R.string.mdo_transport_type_error ) );
                }
            }

            @Override
            public void onUnauthorized()
            {
                finishLoad();
                logout2();
            }

            @Override
            public void onSessionError( String message )
            {
                parseTransportTypes( message );
                finishLoad();
            }
        }, view );
        getApi().getStatement( getAuthHeader(), url ).enqueue( callback );
    }

    public void cancelPendingRequest()
    {
        // Setting the field to null after cancel makes a second call do nothing.
        if( pendingRequest != null )
        {
            pendingRequest.cancel();
            pendingRequest = null;
        }
    }

    @Override
    public void onVehicleSelected( String searchString, int position )
    {
        Vehicle vehicle = ( Vehicle ) vehicles.get( position );
        String vehicleNo = vehicle.getTitle();
        // The literal "NEW" is checked before the title match: it opens manual vehicle entry and
        // clears the vehicle, so validation then needs the reference text.
        if( searchString.equals( "NEW" ) )
        {
            view.setVehicleNo( searchString );
            view.setVehicleEnabled( true );
            selectedVehicle = null;
        }
        else if( vehicleNo.equals( searchString ) )
        {
            selectedVehicle = vehicle;
            view.setVehicleNo( searchString );
            view.setVehicleEnabled( false );
        }
    }

    @Override
    public void onTransportTypeSelected( int position )
    {
        // TPT disables route and driver, enables vehicle entry, clears the vehicle and returns
        // early, skipping the final disable. Other types enable driver and route, then fall
        // through to disable vehicle entry. Position -1 clears the type and vehicle and disables
        // route and vehicle entry, leaving the driver field as it is.
        if( position != -1 )
        {
            selectedTransportType = transportTypes.get( position );
            if( selectedTransportType.getLabel().equalsIgnoreCase( "TPT" ) )
            {
                view.setRouteEnabled( false );
                view.setDriverEnabled( false );
                view.setVehicleEnabled( true );
                selectedVehicle = null;
                return;
            }
            view.setDriverEnabled( true );
            view.setRouteEnabled( true );
        }
        else
        {
            selectedTransportType = null;
            selectedVehicle = null;
            view.setRouteEnabled( false );
        }
        view.setVehicleEnabled( false );
    }

    @Override
    public void onDeliveryLocationSelected( int position )
    {
        // Position -1 clears the location; other positions index the sorted list directly, with no
        // offset.
        selectedDeliveryLocation = position != -1 ? ( Location ) deliveryLocations.get( position ) : null;
    }
}
