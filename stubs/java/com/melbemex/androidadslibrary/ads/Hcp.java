// Stand-in for the ad SDK's logged-in health-care professional (serialised with Moshi) and its builder.
package com.melbemex.androidadslibrary.ads;

public class Hcp {

    private String firstName;
    private String lastName;
    private String specialization;
    private String city;
    private String zipCode;
    private String gender;
    private String mciRegistrationNumber;
    private String email;
    private String mobile;
    private String npi;

    private Hcp() {
    }

    public String getNpi() {
        return npi;
    }

    public String getCity() {
        return city;
    }

    public String getSpecialization() {
        return specialization;
    }

    public static class HcpBuilder {

        private final Hcp hcp = new Hcp();

        public HcpBuilder setFirstName(String firstName) {
            hcp.firstName = firstName;
            return this;
        }

        public HcpBuilder setLastName(String lastName) {
            hcp.lastName = lastName;
            return this;
        }

        public HcpBuilder setSpecialization(String specialization) {
            hcp.specialization = specialization;
            return this;
        }

        public HcpBuilder setCity(String city) {
            hcp.city = city;
            return this;
        }

        public HcpBuilder setZipCode(String zipCode) {
            hcp.zipCode = zipCode;
            return this;
        }

        public HcpBuilder setGender(String gender) {
            hcp.gender = gender;
            return this;
        }

        public HcpBuilder setMciRegistrationNumber(String mciRegistrationNumber) {
            hcp.mciRegistrationNumber = mciRegistrationNumber;
            return this;
        }

        public HcpBuilder setEmail(String email) {
            hcp.email = email;
            return this;
        }

        public HcpBuilder setMobile(String mobile) {
            hcp.mobile = mobile;
            return this;
        }

        public Hcp build() {
            return hcp;
        }
    }
}
