/*
 * Plain mutable record for one panoramic camera entry tied to an empresa id. It holds the
 * connection details (ip, port, user, pwd), a name and a registration date String, and each
 * accessor only reads or writes its own field without validation. Unlike some other types in this
 * package, it does not extend Resultado.
 */
package br.com.cw.ecv.estruturas.banco;

public class CamerasPanoramicas  {


    private long cameraPanoramica_id;
    private long empresa_id;
    /**
     * The address is a free-form String; nothing here checks that it is a well-formed IP.
     */
    private String cameraPanoramica_ip;
    /**
     * The port is a long and is never range-checked, so any value is accepted as set, including 0,
     * a negative number or one above 65535.
     */
    private long cameraPanoramica_port;
    private String cameraPanoramica_user;
    /**
     * The password is held as a plain String exactly as supplied, and the getter returns that same
     * reference.
     */
    private String cameraPanoramica_pwd;
    private String cameraPanoramica_name;
    /**
     * The registration date is an unparsed String, so its format is whatever the source supplied;
     * nothing here checks or converts it.
     */
    private String cameraPanoramica_dataCadastro;


    public long getCameraPanoramica_id() {
        return cameraPanoramica_id;
    }

    public void setCameraPanoramica_id(long cameraPanoramica_id) {
        this.cameraPanoramica_id = cameraPanoramica_id;
    }

    public long getEmpresa_id() {
        return empresa_id;
    }

    public void setEmpresa_id(long empresa_id) {
        this.empresa_id = empresa_id;
    }

    public String getCameraPanoramica_ip() {
        return cameraPanoramica_ip;
    }

    public void setCameraPanoramica_ip(String cameraPanoramica_ip) {
        this.cameraPanoramica_ip = cameraPanoramica_ip;
    }

    public long getCameraPanoramica_port() {
        return cameraPanoramica_port;
    }

    public void setCameraPanoramica_port(long cameraPanoramica_port) {
        this.cameraPanoramica_port = cameraPanoramica_port;
    }

    public String getCameraPanoramica_user() {
        return cameraPanoramica_user;
    }

    public void setCameraPanoramica_user(String cameraPanoramica_user) {
        this.cameraPanoramica_user = cameraPanoramica_user;
    }

    public String getCameraPanoramica_pwd() {
        return cameraPanoramica_pwd;
    }

    public void setCameraPanoramica_pwd(String cameraPanoramica_pwd) {
        this.cameraPanoramica_pwd = cameraPanoramica_pwd;
    }

    public String getCameraPanoramica_name() {
        return cameraPanoramica_name;
    }

    public void setCameraPanoramica_name(String cameraPanoramica_name) {
        this.cameraPanoramica_name = cameraPanoramica_name;
    }

    public String getCameraPanoramica_dataCadastro() {
        return cameraPanoramica_dataCadastro;
    }

    public void setCameraPanoramica_dataCadastro(String cameraPanoramica_dataCadastro) {
        this.cameraPanoramica_dataCadastro = cameraPanoramica_dataCadastro;
    }
}
