/*
 * Runnable whose run method performs one of four unrelated jobs chosen by taskType, reading its
 * inputs from the generic fields first, second, callback, extra and port. Type 0 builds a command
 * string, exchanges it through AppState and turns the reply into either a finished
 * TransactionResult or a follow-up status dispatch. Type 1 opens and binds a server socket channel
 * and registers it with a selector for accepts, and type 2 forwards its fields to DataLoader.load.
 * Any other type, including 3, runs an authentication step from the com.microsoft.aad.adal package
 * and reports success or failure to the callback held in extra.
 */
package app.protocol;

import android.util.Log;

import com.koushikdutta.async.d0_2;
import com.koushikdutta.async.n_2;
import com.microsoft.aad.adal.AuthenticationException;
import com.microsoft.aad.adal.v_2;
import com.microsoft.aad.adal.w_2;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.util.concurrent.ExecutorService;

import app.controller.LotQuerySubscription;
import app.data.DataLoader;
import app.bluetooth.link.HexCodec;
import app.data.LoadRequest;
import app.errors.ErrorText;
import app.io.IoUtils;
import app.server.ServerListener;

/**
 * A general Runnable composition
 *
 */
public final class TaskRunnable implements Runnable {
    /**
     * What each of these fields holds depends on taskType; run casts them per case, so a
     * constructor argument of the wrong type fails with ClassCastException only when run executes.
     */
    public final Object first;
    public final Object second;
    public final int port;
    public final Object callback;
    public final Object extra;
    public final int taskType;

    /**
     * Sets up type 0: second holds the AppState, callback the data string, first the unpredictable
     * number and extra the terminal data.
     */
    public TaskRunnable(AppState appState, String data, byte[] unpredictablenumber, String terminalData, int port) {
        this.taskType = 0;
        this.second = appState;
        this.callback = data;
        this.first = unpredictablenumber;
        this.extra = terminalData;
        this.port = port;
    }

    /**
     * Sets up type 3, which run handles in its default branch.
     */
    public TaskRunnable(com.microsoft.aad.adal.e_2 callbackHandler, v_2 authenticationrequest, String identification, com.microsoft.aad.adal.d_2 iauthenticationcallback, int port) {
        this.taskType = 3;
        this.first = callbackHandler;
        this.second = authenticationrequest;
        this.callback = identification;
        this.extra = iauthenticationcallback;
        this.port = port;
    }

    /**
     * General form: the caller picks taskType and supplies objects of the types run expects for
     * that case, for example a DataLoader, HexCodec, LoadRequest and LotQuerySubscription for type
     * 2.
     */
    public TaskRunnable(int port, int taskType, Object first, Object second, Object callback, Object extra) {
        this.taskType = taskType;
        this.first = first;
        this.second = second;
        this.port = port;
        this.callback = callback;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                AppState appState = (AppState) this.second;

                String data = (String) this.callback;
                byte[] unpredictablenumber = (byte[]) this.first;
                String terminalData = (String) this.extra;

                ResponseBuffer txed = new ResponseBuffer();

                {
                    TransactionResult emvtransactionresult = new TransactionResult();

                    // State 1 is set before the exchange; every finishing branch below sets state
                    // 3 and clears emvActive, while the dispatch branch leaves both unchanged.
                    appState.setEmvState(1);

                    String dol;
                    // The tag list is appended only when requestTags is set; otherwise the command
                    // ends with the terminal data.
                    if (AppState.requestTags) {
                        dol = "DFEE1A485F2857DF4ADF4C849F395F349F279F029F039F349F359F1E9F539F099F41DF4D9F269F10829F369F37959A9C9F339F15DF4FDF4F9F075F255F24DF4BDFEE23DFEE25DFEE265ADF34";
                    } else {
                        dol = "";
                    }

                    String emvPrefix = "72460501"
                            + data;

                    // The unpredictable number is appended once, as hex, between the data and the
                    // terminal data.
                    String emvapdu = emvPrefix
                            + CardProtocol.toHex(unpredictablenumber)
                            + terminalData
                            + dol;

                    // The exchange fills txed with the reply bytes and returns a code; the
                    // branches below test the reply's shape first and look at the return code only
                    // after those tests.
                    int returncode = appState.exchange(emvapdu, this.port, txed);

                    byte[] detail = txed.data;
                    // A null or empty reply goes to the final else and reports code 0x502D.
                    if (detail != null && detail.length != 0) {
                        // Branch order matters: a 9-byte reply with 0x15 at index 3, a 3-byte
                        // reply starting with 0x15, or any 2-byte reply reports 0x502D even when
                        // returncode is 1. For example, the 3-byte reply 15 81 00 is caught by the
                        // second test and never reaches the 0x0008 branch below.
                        if (detail.length == 9 && detail[3] == (byte) 0x15) {
                            emvtransactionresult.code = 0x502D;
                            AppState.fillResult(emvtransactionresult);
                            appState.listener.emvTransactionData(emvtransactionresult);
                            appState.setEmvState(3);
                            AppState.emvActive = false;
                        } else if (detail.length == 3 && detail[0] == (byte) 0x15) {
                            emvtransactionresult.code = 0x502D;
                            AppState.fillResult(emvtransactionresult);
                            appState.listener.emvTransactionData(emvtransactionresult);
                            appState.setEmvState(3);
                            AppState.emvActive = false;
                        } else if (detail.length == 2) {
                            emvtransactionresult.code = 0x502D;
                            AppState.fillResult(emvtransactionresult);
                            appState.listener.emvTransactionData(emvtransactionresult);
                            appState.setEmvState(3);
                            AppState.emvActive = false;
                        } else if (returncode != 1) {
                            emvtransactionresult.code = 0x502D;
                            AppState.fillResult(emvtransactionresult);
                            appState.listener.emvTransactionData(emvtransactionresult);
                            appState.setEmvState(3);
                            AppState.emvActive = false;
                        } else if (detail.length >= 3 && detail[0] == (byte) 0x15 && detail[1] == (byte) 0x81 && detail[2] == 0) {
                            emvtransactionresult.code = 0x0008;
                            AppState.fillResult(emvtransactionresult);
                            appState.listener.emvTransactionData(emvtransactionresult);
                            appState.setEmvState(3);
                            AppState.emvActive = false;
                        } else {
                            // Any other reply with returncode 1 is passed on as status 1 for this
                            // port instead of finishing the transaction.
                            appState.dispatchStatus(this.port, 1, null);
                        }
                    } else {
                        emvtransactionresult.code = 0x502D;
                        AppState.fillResult(emvtransactionresult);
                        appState.listener.emvTransactionData(emvtransactionresult);
                        appState.setEmvState(3);
                        AppState.emvActive = false;
                    }

                    // The break sits inside the block, so case 0 ends here without falling into
                    // case 1.
                    break;
                }

            case 1:
                d0_2 socket = null;
                ServerSocketChannel ss = null;

                try {
                    ss = ServerSocketChannel.open();
                    socket = new d0_2(ss, 0);
                    // A null second binds on the wildcard address at the given port; otherwise it
                    // binds on the given InetAddress.
                    InetSocketAddress address = null == this.second ? new InetSocketAddress(this.port) : new InetSocketAddress((InetAddress) this.second, this.port);
                    ss.socket().bind(address);

                    Selector selector = ((n_2) first).a.c;

                    // Registers for accept readiness and attaches the ServerListener to the key so
                    // it can be read back from the key later.
                    SelectionKey key = ((ServerSocketChannel) socket.e).register(selector, SelectionKey.OP_ACCEPT);
                    key.attach((ServerListener) callback);
                    androidx.appcompat.view.menu.k holder = (androidx.appcompat.view.menu.k) extra;
                    com.koushikdutta.async.g_2 serverSocket = new com.koushikdutta.async.g_2(socket, key);
                    // The new object is stored in the holder passed as extra before onListening is
                    // called with it.
                    holder.c = serverSocket;
                    ((ServerListener) callback).onListening(serverSocket);

                } catch (IOException sse) {
                    Log.e("NIO", "wtf", sse);
                    // Either argument may still be null here, for example ss when open itself
                    // threw; afterwards the listener gets the exception through onCompleted
                    // instead of onListening.
                    IoUtils.closeQuietly(socket, ss);
                    ((ServerListener) callback).onCompleted(sse);
                }

                break;
            // Type 2 only delegates; the four fields must hold the loader and its three arguments
            // in this order.
            case 2:
                ((DataLoader) first).load((HexCodec) this.second, this.port, (LoadRequest) this.callback, (LotQuerySubscription) this.extra);

                break;
            // Any taskType other than 0, 1 or 2 lands here, so this branch serves type 3 from the
            // second constructor; port is used only by the failure handler.
            default:
                try {
                    w_2 result = new com.microsoft.aad.adal.c_2(((com.microsoft.aad.adal.e_2) first).a, ((v_2) second).b,
                            ((com.microsoft.aad.adal.e_2) first).c).a((String) this.callback);

                    ((v_2) second).c.e(true, null);
                    ((v_2) second).c.a(((v_2) second).b.t.toString());
                    ((v_2) second).c.d(result.X);
                    com.microsoft.aad.adal.b_2.f();
                    // The result is handed to the callback in extra only when the field a of
                    // second is non-null; otherwise it is dropped after the updates above.
                    if (((v_2) second).a != null) {
                        ExecutorService executor = com.microsoft.aad.adal.e_2.g;
                        com.braintreepayments.api.models.d_2.j("e".concat(":onActivityResult"),
                                "Sending result to callback. ", ((v_2) second).b.a());
                        ((com.microsoft.aad.adal.d_2) this.extra).f(result);
                    }
                } catch (AuthenticationException authException) {
                    // Combines the exception's message with its cause's message, if there is one;
                    // the log call below adds ErrorText's description and the stack trace.
                    StringBuilder sb = new StringBuilder(authException.getMessage());

                    if (authException.getCause() != null) {
                        sb.append(authException.getCause().getMessage());
                    }

                    ExecutorService executor = com.microsoft.aad.adal.e_2.g;
                    String tag = "e".concat(":onActivityResult");
                    String message;
                    // Without an error code a fixed message is used; otherwise the message comes
                    // from the code's c field.
                    if (authException.getCode() == null) {
                        com.microsoft.aad.adal.a_2 error = com.microsoft.aad.adal.a_2.DEVELOPER_AUTHORITY_CAN_NOT_BE_VALIDED;
                        message = "Authorization code not exchanged for token";
                    } else {
                        message = authException.getCode().c;
                    }

                    // After logging, the failure is passed to the h method of first together with
                    // the callback, the request, the port and the exception.
                    com.braintreepayments.api.models.d_2.d(tag, message,
                            sb.toString() + " " + ErrorText.describe(authException) + " " + Log.getStackTraceString(authException),
                            com.microsoft.aad.adal.a_2.AUTHORIZATION_CODE_NOT_EXCHANGED_FOR_TOKEN, null);
                    ((com.microsoft.aad.adal.e_2) first).h((com.microsoft.aad.adal.d_2) this.extra, (v_2) second, this.port, authException);
                }

                break;
        }


    }
}
