/*
 * Shows a fixed-size sign-up window split into two panels: the left one holds a button that
 * switches to the sign-in window, and the right one collects a user name, an email, a password and
 * a confirmation. Pressing Create Account runs three checks in order: the field rules, a database
 * lookup for the same user name, and the comparison of the two passwords. Only when all three pass
 * is a row inserted, with a bcrypt hash in place of the password. None of these methods take
 * parameters; each reads the shared text fields directly. After a successful insert, or after
 * pressing SIGNIN, a new signin frame takes over.
 */
package velsanor;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import org.mindrot.jbcrypt.BCrypt;

/**
 * All widgets are fields created once in initComponents, and every handler below runs on the Swing
 * event thread, so the database calls in this class run on that thread too.
 */
public class signup extends JFrame {

   
    /**
     * Builds the whole widget tree but does not show it; main and any other caller must call
     * setVisible(true) afterwards.
     */
    public signup() {
        initComponents();
    }

   
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel4 = new JLabel();
        btn_signin = new JButton();
        jPanel2 = new JPanel();
        jLabel3 = new JLabel();
        jLabel5 = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        btn_create = new JButton();
        txt_email = new JTextField();
        txt_un = new JTextField();
        con_pw_show = new JCheckBox();
        pw_show = new JCheckBox();
        txt_cpw = new JPasswordField();
        txt_pw = new JPasswordField();

        // Closing this window ends the whole JVM, not just this frame.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setResizable(false);
        // AbsoluteLayout places each panel at the fixed pixel rectangle given in its
        // AbsoluteConstraints, so the two panels are never resized by the layout.
        getContentPane().setLayout(new AbsoluteLayout());

        jPanel1.setBackground(new Color(102, 102, 255));

        jLabel1.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        jLabel1.setForeground(new Color(255, 255, 255));
        jLabel1.setText("Welcome back! ");

        jLabel2.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        jLabel2.setForeground(new Color(255, 255, 255));
        jLabel2.setText("Enter your credentials to log in.");

        jLabel4.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        jLabel4.setForeground(new Color(255, 255, 255));
        jLabel4.setText("Sign in to access your account.");

        btn_signin.setBackground(new Color(255, 255, 255));
        btn_signin.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        btn_signin.setForeground(new Color(102, 102, 255));
        // The icon is looked up from the classpath root; if the resource is missing, getResource
        // yields null and constructing the ImageIcon fails, which aborts the constructor.
        btn_signin.setIcon(new ImageIcon(getClass().getResource("/Icon/log-out.png"))); // NOI18N
        btn_signin.setText("SIGNIN");
        btn_signin.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_signinActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel2)
                    .addComponent(jLabel4)
                    .addComponent(jLabel1)
                    .addComponent(btn_signin))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The fixed 152-pixel top gap and the minimum 193-pixel bottom gap push the welcome text
        // and button toward the vertical middle of the 500-pixel panel.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(152, 152, 152)
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addComponent(jLabel4)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel2)
                .addGap(29, 29, 29)
                .addComponent(btn_signin)
                .addContainerGap(193, Short.MAX_VALUE))
        );

        // The left panel fills x 0 to 450 and y 0 to 500.
        getContentPane().add(jPanel1, new AbsoluteConstraints(0, 0, 450, 500));

        jPanel2.setBackground(new Color(255, 255, 255));

        jLabel3.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        jLabel3.setForeground(new Color(102, 102, 255));
        jLabel3.setText("Get started with a new account.");

        jLabel5.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        jLabel5.setForeground(new Color(102, 102, 255));
        jLabel5.setText("User Name");

        jLabel7.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        jLabel7.setForeground(new Color(102, 102, 255));
        jLabel7.setText("Email");

        jLabel8.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        jLabel8.setForeground(new Color(102, 102, 255));
        jLabel8.setText("Password");

        jLabel9.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        jLabel9.setForeground(new Color(102, 102, 255));
        jLabel9.setText("Confrim Your Password");

        btn_create.setBackground(new Color(102, 102, 255));
        btn_create.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        btn_create.setForeground(new Color(255, 255, 255));
        btn_create.setIcon(new ImageIcon(getClass().getResource("/Icon/user-account.png"))); // NOI18N
        btn_create.setText("Create Account");
        btn_create.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_createActionPerformed(evt);
            }
        });

        // Each input field gets only a 2-pixel bottom border in the accent colour, which gives it
        // an underline look instead of a box.
        txt_email.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, new Color(102, 102, 255)));

        txt_un.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, new Color(102, 102, 255)));

        con_pw_show.setBackground(new Color(255, 255, 255));
        con_pw_show.setFont(new Font("Tahoma", 1, 10)); // NOI18N
        con_pw_show.setForeground(new Color(102, 102, 255));
        con_pw_show.setText("Show");
        con_pw_show.setToolTipText("");
        // Removing the border keeps the small Show toggles flush with the field edges.
        con_pw_show.setBorder(null);
        con_pw_show.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                con_pw_showActionPerformed(evt);
            }
        });

        pw_show.setBackground(new Color(255, 255, 255));
        pw_show.setFont(new Font("Tahoma", 1, 10)); // NOI18N
        pw_show.setForeground(new Color(102, 102, 255));
        pw_show.setText("Show");
        pw_show.setToolTipText("");
        pw_show.setBorder(null);
        pw_show.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pw_showActionPerformed(evt);
            }
        });

        txt_cpw.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, new Color(102, 102, 255)));

        txt_pw.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, new Color(102, 102, 255)));

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The input fields stretch between a 62-pixel left gap and a 51-pixel right gap, and the
        // two Show checkboxes sit right-aligned under their password fields.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(btn_create)
                .addGap(134, 134, 134))
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap(86, Short.MAX_VALUE)
                .addComponent(jLabel3)
                .addGap(75, 75, 75))
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(pw_show))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(con_pw_show))
                    .addGroup(GroupLayout.Alignment.LEADING, jPanel2Layout.createSequentialGroup()
                        .addGap(62, 62, 62)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(txt_pw, GroupLayout.Alignment.TRAILING)
                            .addComponent(txt_un, GroupLayout.Alignment.TRAILING)
                            .addComponent(txt_email, GroupLayout.Alignment.TRAILING)
                            .addComponent(txt_cpw, GroupLayout.Alignment.TRAILING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel5)
                                    .addComponent(jLabel7)
                                    .addComponent(jLabel9)
                                    .addComponent(jLabel8))
                                .addGap(0, 0, Short.MAX_VALUE)))))
                .addGap(51, 51, 51))
        );
        // Each field is pinned to a 25-pixel height, and the stretchable gaps at the top and
        // bottom absorb any leftover space.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap(45, Short.MAX_VALUE)
                .addComponent(jLabel3)
                .addGap(47, 47, 47)
                .addComponent(jLabel5)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(txt_un, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jLabel7)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(txt_email, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jLabel8)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(txt_pw, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pw_show)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 8, Short.MAX_VALUE)
                .addComponent(jLabel9)
                .addGap(11, 11, 11)
                .addComponent(txt_cpw, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(con_pw_show)
                .addGap(6, 6, 6)
                .addComponent(btn_create)
                .addContainerGap(45, Short.MAX_VALUE))
        );

        // The right panel starts at x 450, so together the panels make a 900 by 500 content area.
        getContentPane().add(jPanel2, new AbsoluteConstraints(450, 0, 450, 500));

        // pack sizes the frame from the layout's preferred size, which covers both rectangles.
        // Centring must come after it because setLocationRelativeTo needs the final size.
        pack();
        setLocationRelativeTo(null);
    }// </editor-fold>                        

    /**
     * The checks run from cheapest to costliest. validateSignup shows its own message and stops
     * the chain. The duplicate lookup hits the database before the passwords are compared, so a
     * taken name is reported even when the passwords also differ.
     */
    private void btn_createActionPerformed(ActionEvent evt) {                                           
        if(validateSignup()){
            if(checkDuplicateUsers()){
                JOptionPane.showMessageDialog(this, "Username Already Exists");
            }else if(passwordMismatch()){
                JOptionPane.showMessageDialog(this, "Password doen't matched");
            }else{
                inserSignupDetails();
            }
            
        }
        
       

      
    }                                          


    private void btn_signinActionPerformed(ActionEvent evt) {                                           
        // The frame is hidden rather than disposed, so this instance and its typed input stay in
        // memory while the signin frame is shown.
        this.setVisible(false);
        signin s= new signin();
        s.setVisible(true);
        
    }                                          

    private void pw_showActionPerformed(ActionEvent evt) {                                        
        if(pw_show.isSelected()){
            // An echo character of zero makes JPasswordField show the typed text as plain
            // characters.
            txt_pw.setEchoChar((char)0);
        }else{
            // Restores the round bullet character as the mask when the box is unticked.
            txt_pw.setEchoChar('\u25CF');
        }
    }                                       

    private void con_pw_showActionPerformed(ActionEvent evt) {                                            
        if(con_pw_show.isSelected()){
            txt_cpw.setEchoChar((char)0);
        }else{
            txt_cpw.setEchoChar('\u25CF');
        }
    }                                           

    /**
     * Called only after every check has passed. It reads the three fields again, inserts one row,
     * and on success replaces this window with a signin frame.
     */
    public void inserSignupDetails(){
        
        String un=txt_un.getText();
        String email=txt_email.getText();
        // The confirmation field is not read here; by this point passwordMismatch has already
        // returned false, so both fields hold the same text.
        String pw=txt_pw.getText();
        
        try{
            Connection con=DBConnection.getConnection();
            // The three values are bound as parameters, so quotes or other special characters in
            // the user name or email are stored literally and not parsed as SQL.
            String sql ="insert into user (user_name,email,password) values(?,?,?)";
            PreparedStatement pst=con.prepareStatement(sql);
            
            pst.setString(1, un);
            pst.setString(2, email);
            // gensalt creates a fresh random salt for each call, and the resulting hash string
            // carries that salt and its cost factor, so the one password column holds everything
            // needed to check a login later.
            pst.setString(3, BCrypt.hashpw(pw, BCrypt.gensalt()));
                    
            // executeUpdate returns the number of rows inserted, so a single-row insert yields 1
            // on success.
            int updateRowCount=pst.executeUpdate();
            if(updateRowCount > 0){
                JOptionPane.showMessageDialog(this, "User Account Created");
                // The signin frame is shown before this one is disposed, so a window stays on
                // screen throughout the switch.
                signin s = new signin();
                s.setVisible(true);
                this.dispose();
                
            }else{
                JOptionPane.showMessageDialog(this, "Failed to Create Account");
            }
            
            
            
            
        }catch(Exception e){
            // Any failure, from getting the connection through the insert, ends here; the user
            // sees the same message as for a zero row count, and the stack trace goes to standard
            // error.
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Failed to Create Account");
        }
    }
    
    /**
     * Returns true only when all three rules pass, and shows a dialog for the first rule that
     * fails, so only one problem is reported per click. The confirmation field is not checked
     * here.
     */
    public boolean validateSignup(){
        String un=txt_un.getText();
        String email=txt_email.getText();
        String pw=txt_pw.getText();
        
        // Only an exactly empty string is rejected; a name made of spaces passes, because no
        // trimming is done.
        if(un.equals("")){
            JOptionPane.showMessageDialog(this, "Enter User Name");
            return false;
        }else{
            if(!(email.equals("")) && email.matches("^.+@.+\\..+$")){
                // The password is checked only after the email passes, so with a bad email and an
                // empty password, only the email message appears.
                if(pw.equals("")){
                JOptionPane.showMessageDialog(this, "Enter Password");
                return false;
                }
                
            }else{
                JOptionPane.showMessageDialog(this, "Enter Valid Email");
                return false;
            }
        }
        return true;
        
    }
    
    /**
     * Returns true when at least one row already has this exact user name. If the query throws,
     * the stack trace is printed and the initial false is returned, so the caller goes on to the
     * password comparison.
     */
    public boolean checkDuplicateUsers(){
        String un=txt_un.getText();
        boolean isExist=false;
        
        try{
            Connection con=DBConnection.getConnection();
            // The name is bound as a parameter, so it is compared as a literal value.
            String sql = "select * from user where user_name =?";
            PreparedStatement pst=con.prepareStatement(sql);
            
            pst.setString(1, un);
            ResultSet rs=pst.executeQuery();
            
            // Only whether a first row exists matters; the columns selected are never read.
            if(rs.next()){
                isExist=true;
            }else{
                isExist= false;
            }
            
        }catch(Exception e){
            e.printStackTrace();
        }
        return isExist;
        
    }
    /**
     * Returns true when the two password fields differ. The comparison is exact and
     * case-sensitive, so "Abc" against "abc" returns true. Two empty fields would count as a
     * match, but validateSignup has already rejected an empty password.
     */
    public boolean passwordMismatch(){
        boolean mismatched =true;
        String pw=txt_pw.getText();
        String cpw=txt_cpw.getText();
        
        // Both branches assign the flag, so its initial value of true never reaches the return.
        if(!pw.equals(cpw)){
            mismatched=true;
            
        }else{
            mismatched=false;
        }
        return mismatched;
    }
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) "> 
        try {
            // If no installed look and feel is named Nimbus, the loop ends without a change and
            // the default look and feel stays.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // A failure to load or apply the look and feel is only logged; startup goes on and the
            // form still opens.
            Logger.getLogger(signup.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(signup.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(signup.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(signup.class.getName()).log(Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the form */
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                // The frame is built and shown on the event dispatch thread, where Swing expects
                // component creation to happen.
                new signup().setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify                     
    private JButton btn_create;
    /**
     * Switches to the sign-in window without creating an account.
     */
    private JButton btn_signin;
    /**
     * Toggles masking on the confirmation field only.
     */
    private JCheckBox con_pw_show;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JCheckBox pw_show;
    /**
     * Confirmation password, read only by passwordMismatch.
     */
    private JPasswordField txt_cpw;
    /**
     * Email input, read only by validateSignup and the insert; it is never checked for duplicates.
     */
    private JTextField txt_email;
    /**
     * Password input, read by validation, the mismatch check and the insert, where it is hashed
     * before storage.
     */
    private JPasswordField txt_pw;
    /**
     * User name input, used for the empty check, the duplicate lookup and the insert.
     */
    private JTextField txt_un;// End of variables declaration                   
}
