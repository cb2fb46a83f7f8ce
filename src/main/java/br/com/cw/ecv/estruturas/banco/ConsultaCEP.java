/*
 * Holds four address parts (state, city, district and street) as Strings that are set and read one
 * at a time.
 */
package br.com.cw.ecv.estruturas.banco;

public class ConsultaCEP {

    /**
     * The fields are capitalised while the setter parameters are lower case, so the setters assign
     * without this and still reach the field.
     */
    private String State;
    private String City;
    private String District;
    private String Street;

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public String getStreet() {
        return Street;
    }

    public void setStreet(String street) {
        Street = street;
    }
}
