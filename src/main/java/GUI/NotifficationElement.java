package GUI;

/*Interfejs za elemente koje treba osvjeziti kada se parametri promijene*/

public interface NotifficationElement {
    /**
     * Called by Mis after each drag step and from manualyNotiffyAll.
     */
    public void notiffy();
}
